/*
 * Holds when more than count distinct messages arrived under the envelope sender's key within the
 * last minutes. The counting goes through the protector stored in the context, and the recipient
 * variant reuses over.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;

public class MessageCountBasedOnSenderReq extends ReqAdapter {
    public MessageCountBasedOnSenderReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) {
        return over(context, message, desc, "sender:" + message.getEnvSender());
    }

    static boolean over(IContext context, IMessage message, IReqDesc desc, String key) {
        MessageCountProtectionReqDesc d = (MessageCountProtectionReqDesc) desc;
        // The current message is recorded before counting, so it is included in the count. The
        // comparison is strict: with count 5, the sixth distinct message in the window holds.
        return ((IMessageCountProtector) context.get(IMessageCountProtector.class)).count(key, message.getId(),
                ((IEnvContext) context.get(IEnvContext.class)).getCurrentDate(), d.getMinutes()) > d.getCount();
    }
}
