/*
 * Static helpers over a message: its decoded subject, its attachments found by walking the MIME
 * tree depth first, and a part's decoded size measured by streaming it. The walk recurses through
 * every multipart and collects leaf body parts that have a file name or an attachment disposition,
 * in tree order, logging each to the given trace.
 */
package msh.app.lib.helpers;

import java.io.IOException;
import java.io.InputStream;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;

import msh.app.lib.AttachmentCollection;
import msh.app.lib.Message;
import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.lib.base.log.iface.ILogger;

public class MessageHelper {
    /** The decoded subject; "" when there is none. */
    public static String getSubject(IMessage message) throws IOException {
        IMimeHeader subject = message.getHeaders().getHeader("Subject");
        // Unfolding joins a value folded over several lines before trimming, so it decodes as one
        // line.
        return subject == null ? "" : MimeUtility.decodeText(MimeUtility.unfold(subject.getValue()).trim());
    }

    /** The parts of the MIME tree that are attachments: those with a file name or so disposed. */
    public static IAttachmentCollection scanForAttachments(ILogger trace, Message message) throws Exception {
        IAttachmentCollection result = new AttachmentCollection();
        scan(trace, message.getMimeMessage(), result);
        trace.info("Attachments found: %d", result.size());
        return result;
    }

    /** The decoded size of a part's content in bytes. */
    public static long getSize(Part part) throws Exception {
        long size = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = part.getInputStream()) {
            // Counts the bytes actually read, so the transfer encoding's overhead is not included;
            // the loop ends at end of stream.
            for (int read; (read = in.read(buffer)) > 0;) {
                size += read;
            }
        }
        return size;
    }

    private static void scan(ILogger trace, Part part, IAttachmentCollection result) throws Exception {
        // A multipart is never itself taken as an attachment; only its children are examined.
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                scan(trace, multipart.getBodyPart(i), result);
            }
        } else if (part instanceof MimeBodyPart
                && (part.getFileName() != null || Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition()))) {
            trace.info("Attachment: '%s' (%s)", part.getFileName(), part.getContentType());
            result.add((MimeBodyPart) part);
        }
    }
}
