/*
 * Carries the pause length in seconds for SleepAction; zero until set, which means no wait.
 */
package msh.app.lib.action.desc;

public class SleepActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private int seconds;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
