/*
 * Pauses the handling thread for the descriptor's number of seconds, then lets processing
 * continue; it needs no message.
 */
package msh.app.lib.action;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.SleepActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.lib.base.iface.IContext;

public class SleepAction extends ActionAdapter {
    public SleepAction(IContext context) {
        super(context, null);
    }

    @Override
    public MilterHandlerStatus proceed(IActionDesc desc) throws Exception {
        int seconds = ((SleepActionDesc) desc).getSeconds();
        info("Sleep %d s", seconds);
        // The long literal keeps the product from overflowing int, e.g. 3,000,000 s gives
        // 3,000,000,000 ms.
        Thread.sleep(seconds * 1000L);
        return MilterHandlerStatus.CONTINUE;
    }
}
