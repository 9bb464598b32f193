/*
 * Pattern and pattern type for matching attachment file names.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IAttachNameReqDesc;

public class AttachNameReqDesc extends PatternReqDesc implements IAttachNameReqDesc {
    private static final long serialVersionUID = 1L;
}
