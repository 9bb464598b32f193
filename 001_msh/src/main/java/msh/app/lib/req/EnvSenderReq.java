/*
 * Holds when the envelope sender matches the descriptor's pattern under its pattern type. Only the
 * envelope sender is tested, never the message headers.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IEnvSenderReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

public class EnvSenderReq extends ReqAdapter {
    public EnvSenderReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) {
        IEnvSenderReqDesc d = (IEnvSenderReqDesc) desc;
        return RegexHelper.match(d.getPatternType(), message.getEnvSender(), d.getPattern(), false);
    }
}
