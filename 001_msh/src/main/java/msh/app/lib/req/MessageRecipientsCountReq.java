/*
 * Compares the number of envelope recipients with the limit, strictly above it or, with greater
 * off, strictly below. With limit 10 and greater on, 11 recipients hold.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IMessageRecipientsCountReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.iface.IContext;

public class MessageRecipientsCountReq extends ReqAdapter {
    public MessageRecipientsCountReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) {
        IMessageRecipientsCountReqDesc d = (IMessageRecipientsCountReqDesc) desc;
        long n = message.getEnvRecipients().size();
        return d.isGreater() ? n > d.getLimit() : n < d.getLimit();
    }
}
