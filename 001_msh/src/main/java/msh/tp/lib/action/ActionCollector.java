/*
 * Runs the ActionProcessor flow for one message and supplies a ReqMatcher, built from the same
 * context and message, as its requirement processor.
 */
package msh.tp.lib.action;

import msh.app.lib.action.processor.ActionProcessor;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.iface.IReqProcessor;
import msh.lib.base.iface.IContext;
import msh.tp.lib.req.ReqMatcher;

public class ActionCollector extends ActionProcessor {

	public ActionCollector(IContext context, IMessage message) {
		super(context, message);
	}

	@Override
	protected IReqProcessor getReqProcessorInstance() {
		return new ReqMatcher(this.context, this.message);
	}
}
