/*
 * Binds the message-recipient-req element to MessageRecipientReqDesc through DescXml, adding
 * nothing else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.xml.DescXml;

public class MessageRecipientReqDescXml extends DescXml {
    public MessageRecipientReqDescXml() {
        super("message-recipient-req", MessageRecipientReqDesc.class);
    }
}
