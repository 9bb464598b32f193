/*
 * Holds a login and password pair. Both fields are final and set only by the constructor, and
 * neither is checked for null, so either may be null.
 */
package msh.lib.base;

import msh.lib.base.iface.IUserCredentials;

public class UserCredentials implements IUserCredentials {
    private static final long serialVersionUID = 1L;
    private final String login;
    private final String password;

    public UserCredentials(String login, String password) {
        this.login = login;
        this.password = password;
    }

    @Override
    public String getLogin() {
        return login;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
