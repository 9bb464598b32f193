/*
 * Adds the descriptor's address to the envelope recipients through the message, which also tells
 * the MTA once milter actions are set. A repeated address is added again, since nothing checks for
 * duplicates.
 */
package msh.app.lib.action;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.EnvRecipientAddActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class EnvRecipientAddAction extends ActionAdapter {
    public EnvRecipientAddAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        String recipient = ((EnvRecipientAddActionDesc) desc).getRecipient();
        message.addEnvRecipient(recipient);
        info("Envelope recipient added: %s", recipient);
        return MilterHandlerStatus.CONTINUE;
    }
}
