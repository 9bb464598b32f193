package msh.app.lib.action;

import msh.app.lib.MimeHeader;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.lib.base.iface.IContext;

public class AttachSaveAction extends ActionAdapter {
    public AttachSaveAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public IMilterHandlerStatus proceed(IActionDesc desc) {
        throw new UnsupportedOperationException("not yet written");
    }
}
