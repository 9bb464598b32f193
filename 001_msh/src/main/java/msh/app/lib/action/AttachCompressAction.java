/*
 * Replaces every attachment with one zip file, named by the descriptor, that holds each
 * attachment's decoded content. The zip is built in memory before any part is removed, since
 * removal detaches the parts from the tree. With no attachments, nothing is removed and the
 * message is left alone.
 */
package msh.app.lib.action;

import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.zip.*;

import javax.activation.DataHandler;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.util.ByteArrayDataSource;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.AttachCompressActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class AttachCompressAction extends ActionAdapter {
    public AttachCompressAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Set<String> names = new HashSet<>();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (MimeBodyPart part : message.getAttachmentCollection()) {
                // Unnamed parts become "attachment", and a name already used gets underscores
                // prefixed until it is new. Example: three files named a.txt become a.txt, _a.txt
                // and __a.txt.
                String name = part.getFileName() == null ? "attachment" : part.getFileName();
                while (!names.add(name)) {
                    name = "_" + name;
                }
                zip.putNextEntry(new ZipEntry(name));
                part.getDataHandler().writeTo(zip);
            }
        }
        // The zip stream is already closed, so its bytes are complete here. The new part goes into
        // the top-level multipart and into the attachment list, which then holds only it.
        if (AttachRemoveNameAction.remove(this, p -> true)) {
            String fileName = ((AttachCompressActionDesc) desc).getFileName();
            MimeBodyPart part = new MimeBodyPart();
            part.setDataHandler(new DataHandler(new ByteArrayDataSource(bytes.toByteArray(), "application/zip")));
            part.setFileName(fileName);
            ((Multipart) message.getMimeMessage().getContent()).addBodyPart(part);
            message.getAttachmentCollection().add(part);
            AttachRemoveNameAction.save(message);
            info("Attachments compressed into %s", fileName);
        }
        return MilterHandlerStatus.CONTINUE;
    }
}
