/*
 * Base for each action: holds the context and the message the action edits, plus info logging that
 * does nothing when the context has no logger.
 */
package msh.app.lib.action;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;

/** Does one kind of action to the message. */
public abstract class ActionAdapter {
    protected final IContext context;
    protected final IMessage message;

    public ActionAdapter(IContext context, IMessage message) {
        this.context = context;
        this.message = message;
    }

    /**
     * Returns CONTINUE to let later actions run, or any other status to end the run.
     */
    public abstract IMilterHandlerStatus proceed(IActionDesc desc) throws Exception;

    protected void info(String format, Object... arguments) {
        ILogger logger = (ILogger) context.get(ILogger.class);
        if (logger != null) {
            logger.info(format, arguments);
        }
    }
}
