package msh.app.lib.log;

import msh.app.lib.iface.IMessage;
import msh.app.lib.log.iface.IMessageLogger;
import msh.lib.base.iface.IContext;

public class MessageLogger implements IMessageLogger {
    public MessageLogger(IContext context, String dirPath) {
    }

    public void setEnabled(boolean enabled) {
        throw new UnsupportedOperationException("not yet written");
    }

    public void setMaxLogsCount(int count) {
        throw new UnsupportedOperationException("not yet written");
    }

    public void setOnlyErrors(boolean onlyErrors) {
        throw new UnsupportedOperationException("not yet written");
    }

    @Override
    public void log(IMessage message) {
        throw new UnsupportedOperationException("not yet written");
    }
}
