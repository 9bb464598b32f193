package msh.app.lib.iface;

import java.util.List;

import javax.mail.internet.MimeBodyPart;

/** The message's attachments: parts of the message's MIME tree. */
public interface IAttachmentCollection extends List<MimeBodyPart> {
}
