/*
 * Holds when the media type of any attachment matches the descriptor's pattern under its pattern
 * type.
 */
package msh.app.lib.req;

import javax.mail.internet.MimeBodyPart;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IAttachTypeReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

public class AttachTypeReq extends ReqAdapter {
    public AttachTypeReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) throws Exception {
        IAttachTypeReqDesc d = (IAttachTypeReqDesc) desc;
        boolean found = false;
        for (MimeBodyPart part : message.getAttachmentCollection()) {
            // Only the text before the first semicolon is matched, so parameters are dropped:
            // "text/plain; charset=UTF-8" is tested as "text/plain".
            found |= RegexHelper.match(d.getPatternType(), part.getContentType().split(";")[0].trim(), d.getPattern(),
                    false);
        }
        return found;
    }
}
