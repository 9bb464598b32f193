/*
 * Binds the attach-add-action element to AttachAddActionDesc through the DescXml constructor,
 * adding nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.AttachAddActionDesc;
import msh.app.lib.xml.DescXml;

public class AttachAddActionDescXml extends DescXml {
    public AttachAddActionDescXml() {
        super("attach-add-action", AttachAddActionDesc.class);
    }
}
