/*
 * Ties the element name subject-modify-action to SubjectModifyActionDesc via DescXml, with no
 * further behavior.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.SubjectModifyActionDesc;
import msh.app.lib.xml.DescXml;

public class SubjectModifyActionDescXml extends DescXml {
    public SubjectModifyActionDescXml() {
        super("subject-modify-action", SubjectModifyActionDesc.class);
    }
}
