/*
 * Binds the attach-size-req element to AttachSizeReqDesc via DescXml, adding nothing else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.AttachSizeReqDesc;
import msh.app.lib.xml.DescXml;

public class AttachSizeReqDescXml extends DescXml {
    public AttachSizeReqDescXml() {
        super("attach-size-req", AttachSizeReqDesc.class);
    }
}
