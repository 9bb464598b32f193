/*
 * Removes attachments whose file name matches a pattern. It also holds the shared removal and save
 * steps that the size, type, compress and strip actions reuse: remove deletes matching parts from
 * both the MIME tree and the attachment list, and save writes the tree back through the message.
 */
package msh.app.lib.action;

import java.util.Iterator;

import javax.mail.*;
import javax.mail.internet.*;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.AttachRemoveNameActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

public class AttachRemoveNameAction extends ActionAdapter {
    /**
     * Unlike java.util.function.Predicate, test may throw checked exceptions, which the javax.mail
     * calls inside the filters need.
     */
    interface Filter {
        boolean test(MimeBodyPart part) throws Exception;
    }

    public AttachRemoveNameAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        AttachRemoveNameActionDesc d = (AttachRemoveNameActionDesc) desc;
        if (remove(this, p -> RegexHelper.match(d.getPatternType(), p.getFileName(), d.getPattern(), false))) {
            save(message);
        }
        return MilterHandlerStatus.CONTINUE;
    }

    static boolean remove(ActionAdapter action, Filter filter) throws Exception {
        boolean removed = false;
        for (Iterator<MimeBodyPart> i = action.message.getAttachmentCollection().iterator(); i.hasNext();) {
            MimeBodyPart part = i.next();
            if (filter.test(part)) {
                drop(part);
                // Iterator.remove deletes during the loop without a
                // ConcurrentModificationException; the part still reports its name for the log
                // line.
                i.remove();
                action.info("Attachment removed: %s", part.getFileName());
                removed = true;
            }
        }
        return removed;
    }

    /** A nested multipart left empty goes too: an empty one cannot be written. */
    private static void drop(BodyPart part) throws Exception {
        Multipart parent = part.getParent();
        parent.removeBodyPart(part);
        // The top-level multipart's parent is the message, not a BodyPart, so the recursion stops
        // there and may leave that multipart empty.
        if (parent.getCount() == 0 && parent.getParent() instanceof BodyPart) {
            drop((BodyPart) parent.getParent());
        }
    }

    static void save(IMessage message) throws Exception {
        MimeMessage mime = message.getMimeMessage();
        // An emptied top-level multipart is replaced by empty text, so there is still content to
        // write.
        if (((Multipart) mime.getContent()).getCount() == 0) {
            mime.setText("");
        }
        message.saveMimeChanges();
    }
}
