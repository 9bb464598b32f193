/*
 * Looks for the pattern in the subject, in the message's text parts, or in both, as the
 * descriptor's flags allow.
 */
package msh.app.lib.req;

import javax.mail.Multipart;
import javax.mail.Part;

import msh.app.lib.helpers.MessageHelper;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.MessageKeywordSearchingReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

public class MessageKeywordSearchingReq extends ReqAdapter {
    public MessageKeywordSearchingReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) throws Exception {
        MessageKeywordSearchingReqDesc d = (MessageKeywordSearchingReqDesc) desc;
        // The || short-circuits, so the body is walked only when the subject search is off or
        // finds nothing.
        return d.isInSubject() && find(d, MessageHelper.getSubject(message))
                || d.isInText() && inText(d, message.getMimeMessage());
    }

    /**
     * Walks the MIME tree depth first. A text part is matched on its content as a string, a
     * multipart part recurses into every child, and parts of other types add nothing.
     */
    private boolean inText(MessageKeywordSearchingReqDesc d, Part part) throws Exception {
        boolean found = part.isMimeType("text/*") && find(d, part.getContent().toString());
        if (part.isMimeType("multipart/*")) {
            Multipart m = (Multipart) part.getContent();
            for (int i = 0; i < m.getCount(); i++) {
                found |= inText(d, m.getBodyPart(i));
            }
        }
        return found;
    }

    private static boolean find(MessageKeywordSearchingReqDesc d, String text) {
        return RegexHelper.match(d.getPatternType(), text, d.getPattern(), false);
    }
}
