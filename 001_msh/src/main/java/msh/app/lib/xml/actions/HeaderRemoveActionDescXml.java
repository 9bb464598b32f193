/*
 * Binds the header-remove-action element to HeaderRemoveActionDesc through the DescXml
 * constructor, adding nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.HeaderRemoveActionDesc;
import msh.app.lib.xml.DescXml;

public class HeaderRemoveActionDescXml extends DescXml {
    public HeaderRemoveActionDescXml() {
        super("header-remove-action", HeaderRemoveActionDesc.class);
    }
}
