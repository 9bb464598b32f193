/*
 * Ties the element name attach-compress-action to AttachCompressActionDesc via DescXml, with no
 * further behavior.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.AttachCompressActionDesc;
import msh.app.lib.xml.DescXml;

public class AttachCompressActionDescXml extends DescXml {
    public AttachCompressActionDescXml() {
        super("attach-compress-action", AttachCompressActionDesc.class);
    }
}
