/*
 * Adds a header name to the pattern. The evaluator compares names ignoring case and matches only
 * the values of those headers.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IMessageHeaderReqDesc;

public class MessageHeaderReqDesc extends PatternReqDesc implements IMessageHeaderReqDesc {
    private static final long serialVersionUID = 1L;
    private String headerName;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }
}
