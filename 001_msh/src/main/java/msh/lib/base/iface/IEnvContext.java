/*
 * Runtime environment: a string key-value store plus the current date and the application's name,
 * version, ID and file locations.
 */
package msh.lib.base.iface;

import java.util.Date;

public interface IEnvContext {
    String get(String key);

    void put(String key, String value);

    Date getCurrentDate();

    String getAppName();

    IVersionInfo getAppVersion();

    String getAppSettingsDirPath();

    String getAppSettingsFileName();

    String getAppID();

    String getAppLicenseFileName();

    String getAppDiagnosticLogsDirPath();

    String getAppLdapCacheDirPath();
}
