/*
 * Pattern tested against addresses parsed from the To and Cc headers.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IMessageRecipientReqDesc;

public class MessageRecipientReqDesc extends PatternReqDesc implements IMessageRecipientReqDesc {
    private static final long serialVersionUID = 1L;
}
