package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.iface.IContext;

public class EnvParticipantReq extends ReqAdapter {
    public EnvParticipantReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) {
        throw new UnsupportedOperationException("not yet written");
    }
}
