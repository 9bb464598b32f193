/*
 * Ties the element name message-recipients-count-req to MessageRecipientsCountReqDesc via DescXml,
 * with no further behavior.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.MessageRecipientsCountReqDesc;
import msh.app.lib.xml.DescXml;

public class MessageRecipientsCountReqDescXml extends DescXml {
    public MessageRecipientsCountReqDescXml() {
        super("message-recipients-count-req", MessageRecipientsCountReqDesc.class);
    }
}
