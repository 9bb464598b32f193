/*
 * Runs the descriptor's command as a child process that shares this process's standard streams,
 * waits for it to end and logs its exit code; the message is not touched.
 */
package msh.app.lib.action;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.RunExecActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class RunExecAction extends ActionAdapter {
    public RunExecAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        String command = ((RunExecActionDesc) desc).getCommand();
        // The command is split on whitespace with no shell or quoting, so "a 'b c'" becomes three
        // arguments.
        Process process = new ProcessBuilder(command.trim().split("\\s+")).inheritIO().start();
        info("Command '%s' exited with %d", command, process.waitFor());
        return MilterHandlerStatus.CONTINUE;
    }
}
