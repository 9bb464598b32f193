package msh.lib.base;

import java.util.concurrent.ConcurrentHashMap;

import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IEnvContext;

public abstract class EnvContextAdapter implements IEnvContext {
    /**
     * ConcurrentHashMap rejects null keys and values, so put or get with a null key, or put with a
     * null value, throws NullPointerException.
     */
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    @Override
    public String get(String key) {
        return values.get(key);
    }

    @Override
    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String getAppLdapCacheDirPath() {
        // The LDAP cache directory is the ldap-cache subfolder of the settings path that a
        // subclass supplies.
        return FsUtils.combinePath(getAppSettingsDirPath(), "ldap-cache");
    }
}
