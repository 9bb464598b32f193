/*
 * Ties the element name message-count-based-on-sender-req to MessageCountBasedOnSenderReqDesc via
 * DescXml, with no further behavior.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.MessageCountBasedOnSenderReqDesc;
import msh.app.lib.xml.DescXml;

public class MessageCountBasedOnSenderReqDescXml extends DescXml {
    public MessageCountBasedOnSenderReqDescXml() {
        super("message-count-based-on-sender-req", MessageCountBasedOnSenderReqDesc.class);
    }
}
