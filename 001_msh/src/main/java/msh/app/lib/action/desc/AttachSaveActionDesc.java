/*
 * Carries a directory path for the attachment save action; it is null until set.
 */
package msh.app.lib.action.desc;

public class AttachSaveActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String dirPath;

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }
}
