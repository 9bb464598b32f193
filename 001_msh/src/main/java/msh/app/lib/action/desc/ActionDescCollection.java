/*
 * An ordered ArrayList of rule-tree nodes; the copy constructor copies the list, not the nodes it
 * holds.
 */
package msh.app.lib.action.desc;

import java.util.ArrayList;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;

public class ActionDescCollection extends ArrayList<IActionDesc> implements IActionDescCollection {
    private static final long serialVersionUID = 1L;

    public ActionDescCollection() {
    }

    public ActionDescCollection(IActionDescCollection other) {
        super(other);
    }
}
