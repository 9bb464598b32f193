/*
 * Carries the fixed subject text that SubjectReplaceAction writes in place of the current one.
 */
package msh.app.lib.action.desc;

public class SubjectReplaceActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String subject;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
