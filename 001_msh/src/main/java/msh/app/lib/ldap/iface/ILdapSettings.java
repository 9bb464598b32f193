/*
 * Declares no members; it only makes LDAP settings types serializable.
 */
package msh.app.lib.ldap.iface;

import java.io.Serializable;

public interface ILdapSettings extends Serializable {
}
