/*
 * Removes the descriptor's address from the envelope recipients through the message. The message
 * drops only the first equal list entry and asks the MTA to remove the address even when the list
 * did not hold it.
 */
package msh.app.lib.action;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.EnvRecipientRemoveActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class EnvRecipientRemoveAction extends ActionAdapter {
    public EnvRecipientRemoveAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        String recipient = ((EnvRecipientRemoveActionDesc) desc).getRecipient();
        message.removeEnvRecipient(recipient);
        info("Envelope recipient removed: %s", recipient);
        return MilterHandlerStatus.CONTINUE;
    }
}
