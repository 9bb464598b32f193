/*
 * Ordered list of condition descriptors. The copy constructor builds a new list holding the same
 * descriptor objects.
 */
package msh.app.lib.req;

import java.util.ArrayList;

import msh.app.lib.req.desc.iface.IReqDesc;

public class ReqDescCollection extends ArrayList<IReqDesc> {
    private static final long serialVersionUID = 1L;

    public ReqDescCollection() {
    }

    public ReqDescCollection(ReqDescCollection other) {
        super(other);
    }
}
