/*
 * Carries a template id for the attachment strip action; it is null until set.
 */
package msh.app.lib.action.desc;

public class AttachStripActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String templateId;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
