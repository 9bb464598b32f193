/*
 * Overwrites the first Subject header, or adds one, with the descriptor's fixed text,
 * MIME-encoded, and lets processing continue.
 */
package msh.app.lib.action;

import javax.mail.internet.MimeUtility;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.SubjectReplaceActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class SubjectReplaceAction extends ActionAdapter {
    public SubjectReplaceAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        String subject = ((SubjectReplaceActionDesc) desc).getSubject();
        // encodeText turns non-ASCII text into an encoded word; ASCII text passes unchanged.
        message.setHeader("Subject", MimeUtility.encodeText(subject));
        info("Subject replaced: %s", subject);
        return MilterHandlerStatus.CONTINUE;
    }
}
