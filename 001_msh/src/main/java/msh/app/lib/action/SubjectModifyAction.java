/*
 * Puts the descriptor's prefix and suffix around the current decoded subject, stores the result
 * MIME-encoded and lets processing continue.
 */
package msh.app.lib.action;

import javax.mail.internet.MimeUtility;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.SubjectModifyActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.helpers.MessageHelper;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class SubjectModifyAction extends ActionAdapter {
    public SubjectModifyAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        SubjectModifyActionDesc d = (SubjectModifyActionDesc) desc;
        // With no Subject header getSubject gives "", so prefix "[X] " and suffix "" yield "[X] ".
        String subject = d.getPrefix() + MessageHelper.getSubject(message) + d.getSuffix();
        // encodeText leaves ASCII text as it is and encodes other text so the header stays ASCII.
        message.setHeader("Subject", MimeUtility.encodeText(subject));
        info("Subject changed: %s", subject);
        return MilterHandlerStatus.CONTINUE;
    }
}
