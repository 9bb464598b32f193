/*
 * Carries a header name and value for the header-add action; both start null.
 * HeaderModifyActionDesc inherits the same pair unchanged.
 */
package msh.app.lib.action.desc;

public class HeaderAddActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private String headerName;
    private String headerValue;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }
}
