/*
 * Holds when the message's attachment count is strictly above the limit, or strictly below it with
 * greater off. With limit 2 and greater on, 3 attachments hold and 2 do not.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IAttachCountReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.iface.IContext;

public class AttachCountReq extends ReqAdapter {
    public AttachCountReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) {
        IAttachCountReqDesc d = (IAttachCountReqDesc) desc;
        long n = message.getAttachmentCollection().size();
        return d.isGreater() ? n > d.getLimit() : n < d.getLimit();
    }
}
