/*
 * Shared limit and direction for count and size checks. greater starts true, so a fresh descriptor
 * means strictly above the limit.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IReqDesc;

public abstract class LimitReqDesc implements IReqDesc {
    private static final long serialVersionUID = 1L;
    private long limit;
    private boolean greater = true;

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public boolean isGreater() {
        return greater;
    }

    public void setGreater(boolean greater) {
        this.greater = greater;
    }
}
