package msh.app.lib.action.processor;

import msh.app.lib.action.desc.ActionDescCollection;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.app.lib.req.iface.IReqProcessor;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;

/**
 * Collects, in order, the active actions of every met rule of every met group under the root. A
 * group or rule is met when it is active, all its conditions hold and none of its exceptions
 * does. A met rule whose next action stops ends the collecting; a met group whose next action
 * stops ends it after that group.
 */
public abstract class ActionProcessor {
    protected final IContext context;
    protected final IMessage message;

    public ActionProcessor(IContext context, IMessage message) {
        this.context = context;
        this.message = message;
    }

    protected abstract IReqProcessor getReqProcessorInstance();

    public IActionDescCollection proceed(IActionDesc root) {
        IReqProcessor processor = getReqProcessorInstance();
        IActionDescCollection result = new ActionDescCollection();
        for (IActionDesc group : root.getActions()) {
            if (!isMet(processor, group)) {
                continue;
            }
            for (IActionDesc rule : group.getActions()) {
                if (!isMet(processor, rule)) {
                    continue;
                }
                info(String.format("Rule '%s' met.", rule.getDisplayName()));
                for (IActionDesc action : rule.getActions()) {
                    if (action.isActive()) {
                        result.add(action);
                    }
                }
                if (rule.getNextAction().isStop()) {
                    return result;
                }
            }
            if (group.getNextAction().isStop()) {
                break;
            }
        }
        return result;
    }

    private boolean isMet(IReqProcessor processor, IActionDesc desc) {
        if (!desc.isActive()) {
            return false;
        }
        for (IReqDesc condition : desc.getConditions()) {
            if (!processor.match(condition)) {
                return false;
            }
        }
        for (IReqDesc exception : desc.getExceptions()) {
            if (processor.match(exception)) {
                return false;
            }
        }
        return true;
    }

    private void info(String text) {
        ILogger logger = (ILogger) context.get(ILogger.class);
        if (logger != null) {
            logger.info(text);
        }
    }
}
