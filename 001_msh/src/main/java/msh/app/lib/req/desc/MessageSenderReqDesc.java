/*
 * Pattern tested against addresses parsed from the From header.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IMessageSenderReqDesc;

public class MessageSenderReqDesc extends PatternReqDesc implements IMessageSenderReqDesc {
    private static final long serialVersionUID = 1L;
}
