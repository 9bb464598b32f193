/*
 * Removes each attachment whose MessageHelper size is strictly above the descriptor's limit, then
 * saves only if something was removed. Example: with a limit of 1000, a part of size 1000 stays
 * and one of 1001 is removed.
 */
package msh.app.lib.action;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.AttachRemoveSizeActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.helpers.MessageHelper;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

public class AttachRemoveSizeAction extends ActionAdapter {
    public AttachRemoveSizeAction(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        long size = ((AttachRemoveSizeActionDesc) desc).getSize();
        if (AttachRemoveNameAction.remove(this, p -> MessageHelper.getSize(p) > size)) {
            AttachRemoveNameAction.save(message);
        }
        return MilterHandlerStatus.CONTINUE;
    }
}
