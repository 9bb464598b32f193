/*
 * Binds the message-sender-req element to MessageSenderReqDesc through DescXml, adding nothing
 * else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.app.lib.xml.DescXml;

public class MessageSenderReqDescXml extends DescXml {
    public MessageSenderReqDescXml() {
        super("message-sender-req", MessageSenderReqDesc.class);
    }
}
