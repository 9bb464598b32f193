/*
 * Carries only the name of the header to remove; no value is needed, and the name starts null.
 */
package msh.app.lib.action.desc;

public class HeaderRemoveActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String headerName;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }
}
