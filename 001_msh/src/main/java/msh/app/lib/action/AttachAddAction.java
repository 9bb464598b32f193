/*
 * Attaches a file from the given path to the message, turning a single-part message into a
 * multipart first. It then saves the tree so that the new Content-Type and body reach the MTA.
 */
package msh.app.lib.action;

import javax.activation.DataHandler;
import javax.mail.Multipart;
import javax.mail.internet.*;
import javax.mail.util.ByteArrayDataSource;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.AttachAddActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class AttachAddAction extends ActionAdapter {
    public AttachAddAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        String path = ((AttachAddActionDesc) desc).getFilePath();
        MimeBodyPart part = new MimeBodyPart();
        part.attachFile(path);
        // attachFile reads nothing yet: a file that cannot be read must fail before the tree changes.
        part.getInputStream().close();
        MimeMessage mime = message.getMimeMessage();
        Multipart top;
        // A multipart message takes the file as one more top-level part. Otherwise the current
        // content and its Content-Type are wrapped as part one of a new multipart. Example: a
        // text/plain message becomes multipart/mixed, holding the text and then the file.
        if (mime.isMimeType("multipart/*")) {
            top = (Multipart) mime.getContent();
        } else {
            MimeBodyPart first = new MimeBodyPart();
            first.setDataHandler(new DataHandler(new ByteArrayDataSource(mime.getInputStream(), mime.getContentType())));
            top = new MimeMultipart(first);
            mime.setContent(top);
        }
        top.addBodyPart(part);
        message.getAttachmentCollection().add(part);
        message.saveMimeChanges();
        info("Attachment added: %s", path);
        return MilterHandlerStatus.CONTINUE;
    }
}
