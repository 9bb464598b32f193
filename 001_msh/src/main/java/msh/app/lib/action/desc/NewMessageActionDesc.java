/*
 * Carries what NewMessageAction uses to build a mail: sender, recipient, subject and template id,
 * all null until set. When the action finds no template for the id, it sends an empty plain-text
 * body.
 */
package msh.app.lib.action.desc;

public class NewMessageActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String from;
    private String to;
    private String subject;
    private String templateId;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
