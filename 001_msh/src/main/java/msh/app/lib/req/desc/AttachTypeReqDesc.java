/*
 * Pattern for attachment media types, matched without their parameters.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IAttachTypeReqDesc;

public class AttachTypeReqDesc extends PatternReqDesc implements IAttachTypeReqDesc {
    private static final long serialVersionUID = 1L;
}
