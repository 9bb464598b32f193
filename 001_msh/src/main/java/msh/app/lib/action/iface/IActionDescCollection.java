/*
 * An ordered, serializable list of rule-tree nodes; ActionDescCollection implements it.
 */
package msh.app.lib.action.iface;

import java.io.Serializable;
import java.util.List;

public interface IActionDescCollection extends List<IActionDesc>, Serializable {
}
