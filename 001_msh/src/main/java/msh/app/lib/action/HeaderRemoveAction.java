/*
 * Removes every header of the given name, ignoring case, from the message and the MTA. A name with
 * no headers removes nothing and sends no change.
 */
package msh.app.lib.action;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.HeaderRemoveActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class HeaderRemoveAction extends ActionAdapter {
    public HeaderRemoveAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        String name = ((HeaderRemoveActionDesc) desc).getHeaderName();
        message.removeHeader(name);
        info("Header removed: %s", name);
        return MilterHandlerStatus.CONTINUE;
    }
}
