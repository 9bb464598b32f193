/*
 * Sends a new message over SMTP to the descriptor's addresses, carrying template text plus the
 * current message as an attached message/rfc822 part; the message in process is left unchanged. It
 * also provides the template lookup that AttachStripAction reuses.
 */
package msh.app.lib.action;

import javax.activation.DataHandler;
import javax.mail.*;
import javax.mail.internet.*;
import javax.mail.util.ByteArrayDataSource;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.ForwardMessageActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.helpers.MessageHelper;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.templates.TemplateDesc;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.lib.base.iface.IContext;

public class ForwardMessageAction extends ActionAdapter {
    /**
     * Extra headers copied onto every forwarded message, set at construction.
     */
    private final IMimeHeaderCollection headers;
    private final TemplatesDescCollection templates;

    public ForwardMessageAction(IContext context, IMessage message, IMimeHeaderCollection headers, TemplatesDescCollection templates, String templatesDirPath) {
        super(context, message);
        this.headers = headers;
        this.templates = templates;
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        ForwardMessageActionDesc d = (ForwardMessageActionDesc) desc;
        TemplateDesc template = template(templates, d.getTemplateId());
        MimeBodyPart text = new MimeBodyPart();
        // Without a template, the first part is empty text rather than absent.
        text.setText(template == null ? "" : template.getPlainTemplate(), "UTF-8");
        MimeBodyPart original = new MimeBodyPart();
        // The raw bytes include any changes that earlier actions made to the headers or body.
        original.setDataHandler(new DataHandler(new ByteArrayDataSource(message.getRawBytes(), "message/rfc822")));
        // The forward is sent from the envelope sender; the To value may hold several
        // comma-separated addresses, which InternetAddress.parse splits.
        MimeMessage mail = mail(message.getEnvSender(), d.getTo(), "Fwd: " + MessageHelper.getSubject(message));
        mail.setContent(new MimeMultipart(text, original));
        for (IMimeHeader header : headers) {
            mail.addHeader(header.getName(), header.getValue());
        }
        // Sending is synchronous; a failure throws out of proceed, and ActionExecutorBase logs it
        // before going on.
        Transport.send(mail);
        info("Message forwarded to %s", d.getTo());
        return MilterHandlerStatus.CONTINUE;
    }

    /** A message to send over SMTP: the mail.smtp.* system properties name the server. */
    static MimeMessage mail(String from, String to, String subject) throws Exception {
        MimeMessage mail = new MimeMessage(Session.getInstance(System.getProperties()));
        mail.setFrom(new InternetAddress(from));
        mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
        mail.setSubject(subject, "UTF-8");
        return mail;
    }

    static TemplateDesc template(TemplatesDescCollection templates, String id) {
        // A null id skips the lookup and returns null.
        return id == null ? null : templates.find(id);
    }
}
