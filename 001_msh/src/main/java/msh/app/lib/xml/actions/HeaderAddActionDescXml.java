/*
 * Binds the header-add-action element to HeaderAddActionDesc through the DescXml constructor,
 * adding nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.xml.DescXml;

public class HeaderAddActionDescXml extends DescXml {
    public HeaderAddActionDescXml() {
        super("header-add-action", HeaderAddActionDesc.class);
    }
}
