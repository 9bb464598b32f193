/*
 * Holds the settings every rule-tree node shares: a name, an on/off flag, child nodes, conditions,
 * exceptions and what follows a match. ActionProcessor reads these to decide which groups and
 * rules are met and which actions to collect. Concrete action descriptors subclass it and add
 * their own fields.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.req.ReqDescCollection;

public abstract class ActionDescAdapter implements IActionDesc {
    private static final long serialVersionUID = 1L;
    private String actionName;
    /**
     * Nodes start active, so a new descriptor takes part until it is switched off.
     */
    private boolean active = true;
    private IActionDescCollection actions = new ActionDescCollection();
    private ReqDescCollection conditions = new ReqDescCollection();
    private ReqDescCollection exceptions = new ReqDescCollection();
    private NextActionDesc nextAction = new NextActionDesc();

    @Override
    public String getActionName() {
        return actionName;
    }

    @Override
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public String getDisplayName() {
        // Falls back to the class's simple name, e.g. "SleepActionDesc", when no name is set;
        // ActionProcessor logs this for met rules.
        return actionName == null ? getClass().getSimpleName() : actionName;
    }

    @Override
    public IActionDescCollection getActions() {
        return actions;
    }

    public void setActions(IActionDescCollection actions) {
        this.actions = actions;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public ReqDescCollection getConditions() {
        return conditions;
    }

    public void setConditions(ReqDescCollection conditions) {
        this.conditions = conditions;
    }

    @Override
    public ReqDescCollection getExceptions() {
        return exceptions;
    }

    public void setExceptions(ReqDescCollection exceptions) {
        this.exceptions = exceptions;
    }

    @Override
    public NextActionDesc getNextAction() {
        return nextAction;
    }

    public void setNextAction(NextActionDesc nextAction) {
        this.nextAction = nextAction;
    }

    @Override
    public IActionDesc clone() throws CloneNotSupportedException {
        // Object.clone copies fields only, so the clone shares its child, condition, exception and
        // next-action objects with the original.
        return (IActionDesc) super.clone();
    }
}
