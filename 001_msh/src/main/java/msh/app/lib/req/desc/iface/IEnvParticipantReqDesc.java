/*
 * What the envelope recipient check reads: the pattern and pattern type.
 */
package msh.app.lib.req.desc.iface;

import msh.lib.base.SearchPatternType;

public interface IEnvParticipantReqDesc extends IReqDesc {
    SearchPatternType getPatternType();

    String getPattern();
}
