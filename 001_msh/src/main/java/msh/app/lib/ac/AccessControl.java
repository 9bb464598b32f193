/*
 * Access-control settings: an on/off flag and the users by login. The no-argument form is
 * disabled, with an empty user map.
 */
package msh.app.lib.ac;

import msh.lib.base.ac.iface.IAccessControl;

public class AccessControl implements IAccessControl {
    private static final long serialVersionUID = 1L;
    private boolean enabled;
    private AccessControlUnits users = new AccessControlUnits();

    public AccessControl() {
    }

    public AccessControl(boolean enabled, AccessControlUnits users) {
        this.enabled = enabled;
        // Keeps the given map as is; getUsers returns that same map, so changes made to it show
        // here.
        this.users = users;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public AccessControlUnits getUsers() {
        return users;
    }
}
