/*
 * Pairs the attach-remove-size-action element with AttachRemoveSizeActionDesc through the DescXml
 * constructor; nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.AttachRemoveSizeActionDesc;
import msh.app.lib.xml.DescXml;

public class AttachRemoveSizeActionDescXml extends DescXml {
    public AttachRemoveSizeActionDescXml() {
        super("attach-remove-size-action", AttachRemoveSizeActionDesc.class);
    }
}
