/*
 * Binds the header-modify-action element to HeaderModifyActionDesc through the DescXml
 * constructor, adding nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.HeaderModifyActionDesc;
import msh.app.lib.xml.DescXml;

public class HeaderModifyActionDescXml extends DescXml {
    public HeaderModifyActionDescXml() {
        super("header-modify-action", HeaderModifyActionDesc.class);
    }
}
