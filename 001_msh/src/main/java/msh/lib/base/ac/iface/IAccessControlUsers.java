package msh.lib.base.ac.iface;

import java.io.Serializable;

import msh.lib.base.iface.IUserCredentials;

public interface IAccessControlUsers extends Serializable {
    /** Null when no user has that login. */
    IUserCredentials getUserCredentials(String login);
}
