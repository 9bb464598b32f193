package msh.app.lib.req.iface;

import msh.app.lib.req.desc.iface.IReqDesc;

public interface IReqProcessor {
    /** Whether the message meets the condition. */
    boolean match(IReqDesc desc);
}
