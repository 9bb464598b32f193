package msh.app.lib.log.iface;

import msh.app.lib.iface.IMessage;

public interface IMessageLogger {
    /** Stores the message's processing trace and its raw text. */
    void log(IMessage message);
}
