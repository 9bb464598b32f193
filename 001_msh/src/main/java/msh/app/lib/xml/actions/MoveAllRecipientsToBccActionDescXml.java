/*
 * Ties the element name move-all-recipients-to-bcc-action to MoveAllRecipientsToBccActionDesc via
 * the DescXml constructor, with no further behavior.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.MoveAllRecipientsToBccActionDesc;
import msh.app.lib.xml.DescXml;

public class MoveAllRecipientsToBccActionDescXml extends DescXml {
    public MoveAllRecipientsToBccActionDescXml() {
        super("move-all-recipients-to-bcc-action", MoveAllRecipientsToBccActionDesc.class);
    }
}
