/*
 * Base for condition evaluators. Each one is bound at construction to a single context and
 * message, and tests descriptors against them through match.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;

/** Evaluates one kind of condition against the message. */
public abstract class ReqAdapter {
    protected final IContext context;
    protected final IMessage message;

    public ReqAdapter(IContext context, IMessage message) {
        this.context = context;
        this.message = message;
    }

    public abstract boolean match(IReqDesc desc) throws Exception;

    /**
     * Logs through the context's logger when one is registered, and drops the line otherwise.
     */
    protected void info(String format, Object... arguments) {
        ILogger logger = (ILogger) context.get(ILogger.class);
        if (logger != null) {
            logger.info(format, arguments);
        }
    }
}
