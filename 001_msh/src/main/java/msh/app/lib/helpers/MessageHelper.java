package msh.app.lib.helpers;

import msh.app.lib.Message;
import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IMessage;
import msh.lib.base.log.iface.ILogger;

public class MessageHelper {
    public static String getSubject(IMessage message) {
        throw new UnsupportedOperationException("not yet written");
    }

    public static IAttachmentCollection scanForAttachments(ILogger trace, Message message) {
        throw new UnsupportedOperationException("not yet written");
    }
}
