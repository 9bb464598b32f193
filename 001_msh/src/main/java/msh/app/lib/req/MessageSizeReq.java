/*
 * Holds when the message size is strictly above the limit or, with greater off, strictly below it.
 * A size equal to the limit never holds.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IMessageSizeReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.iface.IContext;

public class MessageSizeReq extends ReqAdapter {
    public MessageSizeReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) {
        IMessageSizeReqDesc d = (IMessageSizeReqDesc) desc;
        long n = message.getSize();
        return d.isGreater() ? n > d.getLimit() : n < d.getLimit();
    }
}
