/*
 * Carries a size for the size-based removal action; it is zero until set.
 */
package msh.app.lib.action.desc;

public class AttachRemoveSizeActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private long size;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
