/*
 * Limit and direction for the number of envelope recipients of a message.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IMessageRecipientsCountReqDesc;

public class MessageRecipientsCountReqDesc extends LimitReqDesc implements IMessageRecipientsCountReqDesc {
    private static final long serialVersionUID = 1L;
}
