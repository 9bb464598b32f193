package msh.app.lib.log.iface;

import msh.lib.base.log.iface.ILogger;

/** What happened to one message while it was processed. */
public interface IMessageProcessingTrace extends ILogger {
    String getText();

    boolean hasErrors();
}
