/*
 * Applies the message count limit once for each envelope recipient, each under its own
 * "recipient:" key, and holds when any recipient is over.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.iface.IContext;

public class MessageCountBasedOnRecipientReq extends ReqAdapter {
    public MessageCountBasedOnRecipientReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) {
        boolean over = false;
        for (String r : message.getEnvRecipients()) {
            // |=: every recipient counts the message
            over |= MessageCountBasedOnSenderReq.over(context, message, desc, "recipient:" + r);
        }
        // With no envelope recipients nothing is counted and the result is false.
        return over;
    }
}
