/*
 * Ties the element name env-recipient-add-action to EnvRecipientAddActionDesc via DescXml, with no
 * further behavior.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.EnvRecipientAddActionDesc;
import msh.app.lib.xml.DescXml;

public class EnvRecipientAddActionDescXml extends DescXml {
    public EnvRecipientAddActionDescXml() {
        super("env-recipient-add-action", EnvRecipientAddActionDesc.class);
    }
}
