/*
 * Serializable view of whether access control is on and of its users.
 */
package msh.lib.base.ac.iface;

import java.io.Serializable;

public interface IAccessControl extends Serializable {
    boolean isEnabled();

    IAccessControlUsers getUsers();
}
