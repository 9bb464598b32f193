/*
 * Maps descriptor classes to action instances for one message, then runs a list of descriptors
 * through them in order. After the loop, postProcessing and then handOnBody run whatever the
 * outcome, so body changes from save steps reach the MTA once.
 */
package msh.app.lib.action;

import java.util.HashMap;
import java.util.Map;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.lib.base.ContextAdapter;
import msh.lib.base.log.iface.ILogger;

/**
 * Runs each action by the action registered for its descriptor's class. An action that answers
 * other than CONTINUE (a block) ends the run, and its answer is the message's status.
 */
public class ActionExecutorBase {
    /**
     * Keyed by the descriptor's exact runtime class, so a subclass of a registered class finds no
     * action; adding the same key again replaces the earlier action.
     */
    private final Map<Class<?>, ActionAdapter> actions = new HashMap<>();
    private final ContextAdapter context;
    private final IMessage message;

    public ActionExecutorBase(ContextAdapter context, IMessage message) {
        this.context = context;
        this.message = message;
    }

    public void add(Class<?> key, ActionAdapter action) {
        actions.put(key, action);
    }

    public IMessage getMessage() {
        return message;
    }

    public IMilterHandlerStatus proceed(IActionDescCollection descs) throws Exception {
        // An empty descriptor list returns CONTINUE.
        IMilterHandlerStatus status = MilterHandlerStatus.CONTINUE;
        for (IActionDesc desc : descs) {
            ActionAdapter action = actions.get(desc.getClass());
            if (action == null) {
                info(String.format("No action for %s.", desc.getClass().getSimpleName()));
                continue;
            }
            info(String.format("Action: %s", desc.getDisplayName()));
            try {
                status = action.proceed(desc);
            } catch (Exception ex) {
                ILogger logger = (ILogger) context.get(ILogger.class);
                if (logger != null) {
                    logger.exception(ex);
                }
            }
            if (status != MilterHandlerStatus.CONTINUE) {
                break;
            }
        }
        // Runs even after a block, so a changed body is still handed on before REJECT or DISCARD
        // is returned.
        postProcessing();
        message.handOnBody();
        return status;
    }

    public void info(String text) {
        ILogger logger = (ILogger) context.get(ILogger.class);
        if (logger != null) {
            logger.info(text);
        }
    }

    /**
     * Hook for subclasses, empty here; it runs after the last action and before the body is sent.
     */
    protected void postProcessing() {
    }
}
