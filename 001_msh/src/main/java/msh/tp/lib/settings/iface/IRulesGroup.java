/*
 * A rules group is an action description with an identifier of its own.
 */
package msh.tp.lib.settings.iface;

import msh.app.lib.action.iface.IActionDesc;

public interface IRulesGroup extends IActionDesc {

    public String getId();

}
