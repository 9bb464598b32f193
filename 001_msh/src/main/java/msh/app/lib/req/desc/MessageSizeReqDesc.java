/*
 * Limit and direction for the size of the whole message.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IMessageSizeReqDesc;

public class MessageSizeReqDesc extends LimitReqDesc implements IMessageSizeReqDesc {
    private static final long serialVersionUID = 1L;
}
