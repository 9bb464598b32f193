/*
 * Limit and direction for the attachment count check.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IAttachCountReqDesc;

public class AttachCountReqDesc extends LimitReqDesc implements IAttachCountReqDesc {
    private static final long serialVersionUID = 1L;
}
