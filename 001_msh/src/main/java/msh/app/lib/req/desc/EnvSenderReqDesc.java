/*
 * Pattern tested against the envelope sender address alone.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IEnvSenderReqDesc;

public class EnvSenderReqDesc extends PatternReqDesc implements IEnvSenderReqDesc {
    private static final long serialVersionUID = 1L;
}
