/*
 * A rule-tree node type that adds nothing to IActionDesc's members.
 */
package msh.app.lib.iface;

import msh.app.lib.action.iface.IActionDesc;

public interface IRule extends IActionDesc {
}
