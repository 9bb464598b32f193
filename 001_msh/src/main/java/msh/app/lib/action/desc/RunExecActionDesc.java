/*
 * Carries the command line that RunExecAction splits on whitespace and runs; null until set.
 */
package msh.app.lib.action.desc;

public class RunExecActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
