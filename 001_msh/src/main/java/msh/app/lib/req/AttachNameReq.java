/*
 * Holds when the file name of at least one attachment matches the descriptor's pattern under its
 * pattern type.
 */
package msh.app.lib.req;

import javax.mail.internet.MimeBodyPart;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IAttachNameReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

public class AttachNameReq extends ReqAdapter {
    public AttachNameReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) throws Exception {
        IAttachNameReqDesc d = (IAttachNameReqDesc) desc;
        boolean found = false;
        for (MimeBodyPart part : message.getAttachmentCollection()) {
            // The |= keeps testing every attachment. The result turns true once any attachment
            // matches, and stays false when there are no attachments.
            found |= RegexHelper.match(d.getPatternType(), part.getFileName(), d.getPattern(), false);
        }
        return found;
    }
}
