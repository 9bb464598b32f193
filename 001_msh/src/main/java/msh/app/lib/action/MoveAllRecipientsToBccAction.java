/*
 * Merges the values of all To, Cc and Bcc headers into one comma-separated list, drops Cc, sets To
 * to an empty group and puts the list in Bcc, then lets processing continue.
 */
package msh.app.lib.action;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.lib.base.iface.IContext;

public class MoveAllRecipientsToBccAction extends ActionAdapter {
    public MoveAllRecipientsToBccAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        StringBuilder bcc = new StringBuilder();
        for (IMimeHeader header : message.getHeaders()) {
            // String.matches must match the whole name, ignoring case, so "bcc" qualifies and
            // "Reply-To" does not.
            if (header.getName().matches("(?i)to|cc|bcc")) {
                bcc.append(bcc.length() == 0 ? "" : ", ").append(header.getValue().trim());
            }
        }
        message.removeHeader("Cc");
        message.setHeader("To", "undisclosed-recipients:;");
        message.setHeader("Bcc", bcc.toString());
        info("Recipients moved to Bcc: %s", bcc);
        return MilterHandlerStatus.CONTINUE;
    }
}
