/*
 * Dispatches a condition descriptor to the first registered evaluator whose key class it is an
 * instance of, and logs whether the condition held. Any evaluator exception is logged with its
 * stack trace and becomes false.
 */
package msh.app.lib.req;

import java.util.LinkedHashMap;
import java.util.Map;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.app.lib.req.iface.IReqProcessor;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;

/** A condition is evaluated by the evaluator whose key it is an instance of; with none it does not hold. */
public class ReqMatcherBase implements IReqProcessor {
    /**
     * LinkedHashMap keeps registration order, which decides the winner when a descriptor is an
     * instance of more than one key, such as a superclass and its subclass.
     */
    private final Map<Class<?>, ReqAdapter> evaluators = new LinkedHashMap<>();
    protected final IContext context;
    protected final IMessage message;

    public ReqMatcherBase(IContext context, IMessage message) {
        this.context = context;
        this.message = message;
    }

    public void add(Class<?> key, ReqAdapter evaluator) {
        // Adding the same key again replaces its evaluator but keeps its original position in the
        // order.
        evaluators.put(key, evaluator);
    }

    @Override
    public boolean match(IReqDesc desc) {
        ILogger logger = (ILogger) context.get(ILogger.class);
        for (Map.Entry<Class<?>, ReqAdapter> entry : evaluators.entrySet()) {
            // Only the first matching key is tried. Later keys are never consulted, even when that
            // evaluator throws.
            if (entry.getKey().isInstance(desc)) {
                try {
                    boolean result = entry.getValue().match(desc);
                    if (logger != null) {
                        logger.info("%s: %s", desc.getClass().getSimpleName(), result ? "holds" : "does not hold");
                    }
                    return result;
                } catch (Exception ex) {
                    if (logger != null) {
                        logger.exception(ex);
                    }
                    return false;
                }
            }
        }
        if (logger != null) {
            logger.info("%s: no evaluator, does not hold", desc.getClass().getSimpleName());
        }
        return false;
    }
}
