/*
 * Carries one flag for the block action, reject, which stays true unless set false.
 */
package msh.app.lib.action.desc;

public class BlockMessageActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private boolean reject = true;

    public boolean isReject() {
        return reject;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }
}
