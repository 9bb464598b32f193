/*
 * A rule is an action descriptor typed as IRule, and it adds no members.
 */
package msh.app.lib;

import msh.app.lib.action.desc.ActionDescAdapter;
import msh.app.lib.iface.IRule;

public class Rule extends ActionDescAdapter implements IRule {
    private static final long serialVersionUID = 1L;
}
