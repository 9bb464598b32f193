/*
 * Ties the element name subject-replace-action to SubjectReplaceActionDesc via DescXml, with no
 * further behavior.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.SubjectReplaceActionDesc;
import msh.app.lib.xml.DescXml;

public class SubjectReplaceActionDescXml extends DescXml {
    public SubjectReplaceActionDescXml() {
        super("subject-replace-action", SubjectReplaceActionDesc.class);
    }
}
