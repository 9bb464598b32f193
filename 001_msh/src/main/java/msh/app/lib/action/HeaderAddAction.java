/*
 * Appends a header to the message and, through it, to the MTA. An existing header of the same name
 * is kept, so the name can then appear twice.
 */
package msh.app.lib.action;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class HeaderAddAction extends ActionAdapter {
    public HeaderAddAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        HeaderAddActionDesc d = (HeaderAddActionDesc) desc;
        message.addHeader(d.getHeaderName(), d.getHeaderValue());
        info("Header added: %s: %s", d.getHeaderName(), d.getHeaderValue());
        return MilterHandlerStatus.CONTINUE;
    }
}
