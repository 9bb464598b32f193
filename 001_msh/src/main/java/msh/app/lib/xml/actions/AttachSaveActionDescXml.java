/*
 * Binds the attach-save-action element to AttachSaveActionDesc through the DescXml constructor,
 * adding nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.AttachSaveActionDesc;
import msh.app.lib.xml.DescXml;

public class AttachSaveActionDescXml extends DescXml {
    public AttachSaveActionDescXml() {
        super("attach-save-action", AttachSaveActionDesc.class);
    }
}
