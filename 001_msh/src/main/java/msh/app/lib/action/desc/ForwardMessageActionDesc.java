/*
 * Carries the settings of a forward: the address to send to and a template id; both start as null
 * until configured.
 */
package msh.app.lib.action.desc;

public class ForwardMessageActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String to;
    private String templateId;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
