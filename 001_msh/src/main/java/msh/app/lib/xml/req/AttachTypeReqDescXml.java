/*
 * Binds the attach-type-req element to AttachTypeReqDesc via DescXml, adding nothing else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.AttachTypeReqDesc;
import msh.app.lib.xml.DescXml;

public class AttachTypeReqDescXml extends DescXml {
    public AttachTypeReqDescXml() {
        super("attach-type-req", AttachTypeReqDesc.class);
    }
}
