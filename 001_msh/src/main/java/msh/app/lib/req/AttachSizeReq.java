/*
 * Holds when any attachment's size, as MessageHelper measures it, is strictly above the limit, or
 * strictly below it with greater off.
 */
package msh.app.lib.req;

import javax.mail.internet.MimeBodyPart;

import msh.app.lib.helpers.MessageHelper;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IAttachSizeReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.iface.IContext;

public class AttachSizeReq extends ReqAdapter {
    public AttachSizeReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) throws Exception {
        IAttachSizeReqDesc d = (IAttachSizeReqDesc) desc;
        boolean found = false;
        for (MimeBodyPart part : message.getAttachmentCollection()) {
            long size = MessageHelper.getSize(part);
            // With limit 1000 and greater on, sizes 200 and 1500 give true. No attachments give
            // false. A size equal to the limit never counts.
            found |= d.isGreater() ? size > d.getLimit() : size < d.getLimit();
        }
        return found;
    }
}
