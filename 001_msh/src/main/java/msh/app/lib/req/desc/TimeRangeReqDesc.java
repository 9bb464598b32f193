/*
 * Daily window held as HH:mm strings. The defaults 00:00 to 23:59 hold all day, and from after to
 * wraps past midnight. Values must be zero-padded to compare correctly.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.ITimeRangeReqDesc;

public class TimeRangeReqDesc implements ITimeRangeReqDesc {
    private static final long serialVersionUID = 1L;
    private String from = "00:00";
    private String to = "23:59";

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
