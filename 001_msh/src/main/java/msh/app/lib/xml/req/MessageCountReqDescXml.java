/*
 * Binds the message-count-req element to MessageCountProtectionReqDesc through DescXml, adding
 * nothing else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.xml.DescXml;

public class MessageCountReqDescXml extends DescXml {
    public MessageCountReqDescXml() {
        super("message-count-req", MessageCountProtectionReqDesc.class);
    }
}
