package msh.app.lib;

import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class MessageDump {
    public MessageDump(IContext context) {
    }

    public String proceed(IMessage message) {
        throw new UnsupportedOperationException("not yet written");
    }
}
