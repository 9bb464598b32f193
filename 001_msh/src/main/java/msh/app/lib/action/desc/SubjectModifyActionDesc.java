/*
 * Carries the text SubjectModifyAction puts before and after the subject; both default to "" so an
 * unset side adds nothing, where null would add the text "null".
 */
package msh.app.lib.action.desc;

public class SubjectModifyActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String prefix = "";
    private String suffix = "";

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
