/*
 * What the From address check reads: the pattern and its type.
 */
package msh.app.lib.req.desc.iface;

import msh.lib.base.SearchPatternType;

public interface IMessageSenderReqDesc extends IReqDesc {
    SearchPatternType getPatternType();

    String getPattern();
}
