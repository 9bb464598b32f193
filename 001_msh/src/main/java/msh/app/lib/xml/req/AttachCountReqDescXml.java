/*
 * Binds the attach-count-req element to AttachCountReqDesc via DescXml, adding nothing else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.AttachCountReqDesc;
import msh.app.lib.xml.DescXml;

public class AttachCountReqDescXml extends DescXml {
    public AttachCountReqDescXml() {
        super("attach-count-req", AttachCountReqDesc.class);
    }
}
