/*
 * Holds a named group of rules as an action descriptor with its own generated id, so conditions,
 * exceptions, actions and a next action can be stored and copied as one unit. The copy constructor
 * backs clone.
 */
package msh.tp.lib.settings;

import msh.app.lib.action.desc.ActionDescAdapter;
import msh.app.lib.action.desc.ActionDescCollection;
import msh.app.lib.req.ReqDescCollection;
import msh.lib.base.helpers.MiscHelper;
import msh.tp.lib.settings.iface.IRulesGroup;

public class RulesGroup
        extends ActionDescAdapter
        implements IRulesGroup {

    private static final long serialVersionUID = 5848239395452134974L;
    private String name;
    /**
     * Every instance, each clone included, gets a new value from getGUID(12). Only setId can give
     * two groups the same id.
     */
    private String id = MiscHelper.getGUID(12);

    public RulesGroup() {
    }

    public RulesGroup(final String name) {
        super();
        this.name = name;
    }

    /**
     * Copies the name, actions, active flag, conditions and exceptions into new collection
     * objects, and clones the next action. The id is not copied, so each copy keeps its own fresh
     * id.
     */
    public RulesGroup(final IRulesGroup oth) throws CloneNotSupportedException {
        super();

        name = oth.getActionName();
        setActions(new ActionDescCollection(oth.getActions()));
        setActive(oth.isActive());
        setConditions(new ReqDescCollection(oth.getConditions()));
        setExceptions(new ReqDescCollection(oth.getExceptions()));
        setNextAction(oth.getNextAction().clone());
    }

    @Override
    public String getActionName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    @Override
    public void setActionName(final String name) {
        this.name = name;
    }

    @Override
    public RulesGroup clone() throws CloneNotSupportedException {
        return new RulesGroup(this);
    }

    @Override
    public String getDisplayName() {
        return getActionName();
    }
}
