/*
 * Holds when the current time of day lies within from and to, both ends included.
 */
package msh.app.lib.req;

import java.text.SimpleDateFormat;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.app.lib.req.desc.iface.ITimeRangeReqDesc;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;

public class TimeRangeReq extends ReqAdapter {
    public TimeRangeReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) {
        ITimeRangeReqDesc d = (ITimeRangeReqDesc) desc;
        String now = new SimpleDateFormat("HH:mm").format(((IEnvContext) context.get(IEnvContext.class))
                .getCurrentDate());
        // Times compare as HH:mm strings, which order like clock times only when zero-padded. When
        // from is after to, the range wraps past midnight: 22:00 to 06:00 holds at 23:30 and at
        // 05:00, but not at 12:00.
        boolean from = now.compareTo(d.getFrom()) >= 0, to = now.compareTo(d.getTo()) <= 0;
        return d.getFrom().compareTo(d.getTo()) <= 0 ? from && to : from || to;
    }
}
