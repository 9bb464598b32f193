/*
 * Limit and direction for the per-attachment size check.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IAttachSizeReqDesc;

public class AttachSizeReqDesc extends LimitReqDesc implements IAttachSizeReqDesc {
    private static final long serialVersionUID = 1L;
}
