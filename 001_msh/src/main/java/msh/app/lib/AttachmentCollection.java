/*
 * An ordered, mutable list of MIME body parts, used as the default attachment collection that
 * Message holds.
 */
package msh.app.lib;

import java.util.ArrayList;

import javax.mail.internet.MimeBodyPart;

import msh.app.lib.iface.IAttachmentCollection;

public class AttachmentCollection extends ArrayList<MimeBodyPart> implements IAttachmentCollection {
    private static final long serialVersionUID = 1L;
}
