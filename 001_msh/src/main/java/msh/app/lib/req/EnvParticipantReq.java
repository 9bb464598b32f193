/*
 * Holds when any envelope recipient matches the pattern under its pattern type. anyMatch stops at
 * the first hit and gives false for an empty recipient list.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IEnvParticipantReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

public class EnvParticipantReq extends ReqAdapter {
    public EnvParticipantReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) {
        IEnvParticipantReqDesc d = (IEnvParticipantReqDesc) desc;
        return message.getEnvRecipients().stream()
                .anyMatch(r -> RegexHelper.match(d.getPatternType(), r, d.getPattern(), false));
    }
}
