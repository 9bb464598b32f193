/*
 * Removes each attachment whose content type matches the descriptor's pattern, then saves only if
 * something was removed.
 */
package msh.app.lib.action;

import javax.mail.internet.ContentType;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.AttachRemoveTypeActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

public class AttachRemoveTypeAction extends ActionAdapter {
    public AttachRemoveTypeAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        AttachRemoveTypeActionDesc d = (AttachRemoveTypeActionDesc) desc;
        if (AttachRemoveNameAction.remove(this, p -> RegexHelper.match(d.getPatternType(),
                new ContentType(p.getContentType()).getBaseType(), d.getPattern(), false))) {
            AttachRemoveNameAction.save(message);
        }
        return MilterHandlerStatus.CONTINUE;
    }
}
