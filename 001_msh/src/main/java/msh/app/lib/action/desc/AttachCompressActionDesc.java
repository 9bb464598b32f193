/*
 * Carries the archive file name for the compress action, "attachments.zip" unless set.
 */
package msh.app.lib.action.desc;

public class AttachCompressActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String fileName = "attachments.zip";

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
