/*
 * Removes every attachment and, when the descriptor's template id names a known template, adds
 * that template's plain text as a UTF-8 text part in the top-level multipart. With no attachments
 * nothing changes, not even the text.
 */
package msh.app.lib.action;

import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.AttachStripActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.app.lib.templates.TemplateDesc;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.lib.base.iface.IContext;

public class AttachStripAction extends ActionAdapter {
    private final TemplatesDescCollection templates;

    public AttachStripAction(IContext context, IMessage message, String templatesDirPath, TemplatesDescCollection templates) {
        super(context, message);
        this.templates = templates;
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        if (AttachRemoveNameAction.remove(this, p -> true)) {
            // A null or unknown id gives no template, and only the removal is saved.
            TemplateDesc template = ForwardMessageAction.template(templates, ((AttachStripActionDesc) desc).getTemplateId());
            if (template != null) {
                MimeBodyPart text = new MimeBodyPart();
                text.setText(template.getPlainTemplate(), "UTF-8");
                ((Multipart) message.getMimeMessage().getContent()).addBodyPart(text);
                info("Template '%s' added.", template.getName());
            }
            // Saving after the text is added means an emptied multipart that now holds the text is
            // kept, rather than replaced by empty text.
            AttachRemoveNameAction.save(message);
        }
        return MilterHandlerStatus.CONTINUE;
    }
}
