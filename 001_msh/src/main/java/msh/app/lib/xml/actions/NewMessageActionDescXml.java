/*
 * Binds the new-message-action element to NewMessageActionDesc through the DescXml constructor,
 * adding nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.NewMessageActionDesc;
import msh.app.lib.xml.DescXml;

public class NewMessageActionDescXml extends DescXml {
    public NewMessageActionDescXml() {
        super("new-message-action", NewMessageActionDesc.class);
    }
}
