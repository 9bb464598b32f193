/*
 * Sends a new mail through the JavaMail transport, built from the descriptor's sender, recipient
 * and subject and a template's text, apart from the message being filtered. The template lookup
 * and the bare mail come from ForwardMessageAction's static helpers. The body is either plain text
 * alone or a plain and HTML alternative pair.
 */
package msh.app.lib.action;

import javax.mail.Transport;
import javax.mail.internet.*;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.MimeHeader;
import msh.app.lib.action.desc.NewMessageActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.app.lib.templates.TemplateDesc;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;

public class NewMessageAction extends ActionAdapter {
    private final TemplatesDescCollection templates;
    private final MimeHeader header;

    public NewMessageAction(IContext context, IMessage message, String templatesDirPath, TemplatesDescCollection templates, MimeHeader header) {
        super(context, message);
        this.templates = templates;
        this.header = header;
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        NewMessageActionDesc d = (NewMessageActionDesc) desc;
        TemplateDesc template = ForwardMessageAction.template(templates, d.getTemplateId());
        // With no template found, the body is empty plain text and no HTML part is made.
        String plain = template == null ? "" : template.getPlainTemplate();
        String html = template == null ? null : template.getHtmlTemplate();
        MimeMessage mail = ForwardMessageAction.mail(d.getFrom(), d.getTo(), d.getSubject());
        // An empty or null HTML template gives a single plain-text body; otherwise both versions
        // go into multipart/alternative, plain first, so clients that can show HTML prefer the
        // last part.
        if (StringHelper.isNullOrEmpty(html)) {
            mail.setText(plain, "UTF-8");
        } else {
            MimeBodyPart plainPart = new MimeBodyPart();
            plainPart.setText(plain, "UTF-8");
            MimeBodyPart htmlPart = new MimeBodyPart();
            htmlPart.setText(html, "UTF-8", "html");
            mail.setContent(new MimeMultipart("alternative", plainPart, htmlPart));
        }
        // Every mail sent here carries the constructor's header name and value.
        mail.addHeader(header.getName(), header.getValue());
        Transport.send(mail);
        info("New message sent to %s", d.getTo());
        return MilterHandlerStatus.CONTINUE;
    }
}
