/*
 * Header check inputs: the header name, plus the pattern and type for values.
 */
package msh.app.lib.req.desc.iface;

import msh.lib.base.SearchPatternType;

public interface IMessageHeaderReqDesc extends IReqDesc {
    SearchPatternType getPatternType();

    String getPattern();

    String getHeaderName();
}
