package msh.app.lib.action.iface;

import java.io.Serializable;

import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.req.ReqDescCollection;

/** A node of the rules tree: a group of rules, a rule, or one of a rule's actions. */
public interface IActionDesc extends Serializable, Cloneable {
    String getActionName();

    void setActionName(String name);

    String getDisplayName();

    IActionDescCollection getActions();

    boolean isActive();

    ReqDescCollection getConditions();

    ReqDescCollection getExceptions();

    NextActionDesc getNextAction();

    IActionDesc clone() throws CloneNotSupportedException;
}
