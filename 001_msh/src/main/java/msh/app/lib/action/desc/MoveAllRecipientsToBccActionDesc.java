/*
 * Carries no settings beyond the shared ones; the Bcc move needs none.
 */
package msh.app.lib.action.desc;

public class MoveAllRecipientsToBccActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
}
