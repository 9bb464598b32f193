/*
 * Ties the element name message-count-based-on-recipient-req to
 * MessageCountBasedOnRecipientReqDesc via DescXml, with no further behavior.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.MessageCountBasedOnRecipientReqDesc;
import msh.app.lib.xml.DescXml;

public class MessageCountBasedOnRecipientReqDescXml extends DescXml {
    public MessageCountBasedOnRecipientReqDescXml() {
        super("message-count-based-on-recipient-req", MessageCountBasedOnRecipientReqDesc.class);
    }
}
