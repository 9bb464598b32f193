/*
 * Pattern tested against each envelope recipient; any match makes it hold.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IEnvParticipantReqDesc;

public class EnvParticipantReqDesc extends PatternReqDesc implements IEnvParticipantReqDesc {
    private static final long serialVersionUID = 1L;
}
