/*
 * Carries one envelope recipient address for the add action; EnvRecipientRemoveActionDesc reuses
 * the same field.
 */
package msh.app.lib.action.desc;

public class EnvRecipientAddActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String recipient;

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }
}
