/*
 * Binds the attach-name-req element to AttachNameReqDesc via DescXml, adding nothing else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.AttachNameReqDesc;
import msh.app.lib.xml.DescXml;

public class AttachNameReqDescXml extends DescXml {
    public AttachNameReqDescXml() {
        super("attach-name-req", AttachNameReqDesc.class);
    }
}
