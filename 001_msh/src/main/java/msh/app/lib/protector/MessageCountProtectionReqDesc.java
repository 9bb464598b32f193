package msh.app.lib.protector;

import msh.app.lib.req.desc.iface.IReqDesc;

/** Holds when more than count messages came within the last minutes. */
public class MessageCountProtectionReqDesc implements IReqDesc {
    private static final long serialVersionUID = 1L;
    private int count;
    private int minutes;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
