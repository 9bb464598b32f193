/*
 * Holds when an address in the From header matches the pattern, reusing the recipient check's
 * header parsing with only From as the name.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IMessageSenderReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.iface.IContext;

public class MessageSenderReq extends ReqAdapter {
    public MessageSenderReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) throws Exception {
        IMessageSenderReqDesc d = (IMessageSenderReqDesc) desc;
        return MessageRecipientReq.anyAddress(message, "From", d.getPatternType(), d.getPattern());
    }
}
