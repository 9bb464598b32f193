/*
 * Binds the time-range-req element to TimeRangeReqDesc via DescXml, adding nothing else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.TimeRangeReqDesc;
import msh.app.lib.xml.DescXml;

public class TimeRangeReqDescXml extends DescXml {
    public TimeRangeReqDescXml() {
        super("time-range-req", TimeRangeReqDesc.class);
    }
}
