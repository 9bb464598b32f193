/*
 * Binds the message-header-req element to MessageHeaderReqDesc through DescXml, adding nothing
 * else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.xml.DescXml;

public class MessageHeaderReqDescXml extends DescXml {
    public MessageHeaderReqDescXml() {
        super("message-header-req", MessageHeaderReqDesc.class);
    }
}
