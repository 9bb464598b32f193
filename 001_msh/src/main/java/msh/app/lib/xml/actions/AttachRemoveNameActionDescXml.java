/*
 * Pairs the attach-remove-name-action element with AttachRemoveNameActionDesc through the DescXml
 * constructor; nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.AttachRemoveNameActionDesc;
import msh.app.lib.xml.DescXml;

public class AttachRemoveNameActionDescXml extends DescXml {
    public AttachRemoveNameActionDescXml() {
        super("attach-remove-name-action", AttachRemoveNameActionDesc.class);
    }
}
