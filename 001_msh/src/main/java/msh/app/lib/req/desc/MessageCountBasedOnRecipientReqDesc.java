/*
 * Count and minutes applied separately to each envelope recipient's message count.
 */
package msh.app.lib.req.desc;

import msh.app.lib.protector.MessageCountProtectionReqDesc;

public class MessageCountBasedOnRecipientReqDesc extends MessageCountProtectionReqDesc {
    private static final long serialVersionUID = 1L;
}
