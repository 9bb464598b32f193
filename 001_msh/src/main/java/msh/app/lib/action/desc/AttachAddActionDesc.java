/*
 * Carries one setting, a file path, for the attach-add action; it is null until set.
 */
package msh.app.lib.action.desc;

public class AttachAddActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
