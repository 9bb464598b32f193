/*
 * Writes each attachment's decoded content to a file in the descriptor's folder and leaves the
 * message unchanged. A name taken by an existing file gets a number instead.
 */
package msh.app.lib.action;

import java.io.File;

import javax.mail.internet.*;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.AttachSaveActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IContext;

public class AttachSaveAction extends ActionAdapter {
    public AttachSaveAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        String dir = ((AttachSaveActionDesc) desc).getDirPath();
        new File(dir).mkdirs();
        for (MimeBodyPart part : message.getAttachmentCollection()) {
            String name = part.getFileName() == null ? "attachment"
                    : FsUtils.escapeInvalidCharacters(MimeUtility.decodeText(part.getFileName()), "_", false);
            // dot splits the name from its extension; a dot at position 0, or no dot, counts as no
            // extension. Example: with report.pdf present, the next gets report_1.pdf, then
            // report_2.pdf; .profile gives .profile_1.
            int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
            File file = new File(dir, name);
            for (int n = 1; file.exists(); n++) {
                file = new File(dir, name.substring(0, dot) + "_" + n + name.substring(dot));
            }
            part.saveFile(file);
            info("Attachment saved: %s", file);
        }
        return MilterHandlerStatus.CONTINUE;
    }
}
