/*
 * Binds the run-exec-action element to RunExecActionDesc via DescXml, adding nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.RunExecActionDesc;
import msh.app.lib.xml.DescXml;

public class RunExecActionDescXml extends DescXml {
    public RunExecActionDescXml() {
        super("run-exec-action", RunExecActionDesc.class);
    }
}
