/*
 * An insertion-ordered map from login to credentials; lookup uses the exact, case-sensitive key
 * and gives null for an unknown login.
 */
package msh.app.lib.ac;

import java.util.LinkedHashMap;

import msh.lib.base.ac.iface.IAccessControlUsers;
import msh.lib.base.iface.IUserCredentials;

/** The users of access control, by login. */
public class AccessControlUnits extends LinkedHashMap<String, IUserCredentials> implements IAccessControlUsers {
    private static final long serialVersionUID = 1L;

    @Override
    public IUserCredentials getUserCredentials(String login) {
        return get(login);
    }
}
