/*
 * Binds the attach-strip-action element to AttachStripActionDesc through the DescXml constructor,
 * adding nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.AttachStripActionDesc;
import msh.app.lib.xml.DescXml;

public class AttachStripActionDescXml extends DescXml {
    public AttachStripActionDescXml() {
        super("attach-strip-action", AttachStripActionDesc.class);
    }
}
