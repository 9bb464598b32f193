/*
 * Ends the action run: the descriptor's reject flag gives REJECT, otherwise DISCARD.
 * ActionExecutorBase stops at either, and the message itself is not changed.
 */
package msh.app.lib.action;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.BlockMessageActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class BlockMessageAction extends ActionAdapter {
    public BlockMessageAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) {
        boolean reject = ((BlockMessageActionDesc) desc).isReject();
        info("Message blocked: %s", reject ? "reject" : "discard");
        return reject ? MilterHandlerStatus.REJECT : MilterHandlerStatus.DISCARD;
    }
}
