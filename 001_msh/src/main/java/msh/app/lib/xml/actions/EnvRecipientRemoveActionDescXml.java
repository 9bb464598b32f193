/*
 * Ties the element name env-recipient-remove-action to EnvRecipientRemoveActionDesc via the
 * DescXml constructor, with no further behavior.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.EnvRecipientRemoveActionDesc;
import msh.app.lib.xml.DescXml;

public class EnvRecipientRemoveActionDescXml extends DescXml {
    public EnvRecipientRemoveActionDescXml() {
        super("env-recipient-remove-action", EnvRecipientRemoveActionDesc.class);
    }
}
