/*
 * Pairs the attach-remove-type-action element with AttachRemoveTypeActionDesc through the DescXml
 * constructor; nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.AttachRemoveTypeActionDesc;
import msh.app.lib.xml.DescXml;

public class AttachRemoveTypeActionDescXml extends DescXml {
    public AttachRemoveTypeActionDescXml() {
        super("attach-remove-type-action", AttachRemoveTypeActionDesc.class);
    }
}
