/*
 * Binds the message-size-req element to MessageSizeReqDesc via DescXml, adding nothing else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.MessageSizeReqDesc;
import msh.app.lib.xml.DescXml;

public class MessageSizeReqDescXml extends DescXml {
    public MessageSizeReqDescXml() {
        super("message-size-req", MessageSizeReqDesc.class);
    }
}
