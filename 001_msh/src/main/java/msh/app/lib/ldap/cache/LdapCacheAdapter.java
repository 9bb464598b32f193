/*
 * Lookups a cache subclass must provide: directory entries as attribute maps by e-mail or id,
 * group names by e-mail, and a single attribute value.
 */
package msh.app.lib.ldap.cache;

import java.util.Map;
import java.util.Set;

import msh.lib.base.iface.IContext;

public abstract class LdapCacheAdapter {
    public abstract Map<String, String> getObjectByEmail(String email);

    public abstract Set<String> getGroupsByEmail(String email);

    public abstract Map<String, String> getObjectById(String id);

    public abstract String getValue(IContext ctx, String email, String attribute);
}
