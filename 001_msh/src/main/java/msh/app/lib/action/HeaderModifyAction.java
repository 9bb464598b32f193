/*
 * Sets a header's value on the message: the first header of that name, ignoring case, is changed
 * in place and at MTA index 1, or the header is added when the message has none.
 */
package msh.app.lib.action;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.HeaderModifyActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class HeaderModifyAction extends ActionAdapter {
    public HeaderModifyAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        HeaderModifyActionDesc d = (HeaderModifyActionDesc) desc;
        message.setHeader(d.getHeaderName(), d.getHeaderValue());
        info("Header set: %s: %s", d.getHeaderName(), d.getHeaderValue());
        return MilterHandlerStatus.CONTINUE;
    }
}
