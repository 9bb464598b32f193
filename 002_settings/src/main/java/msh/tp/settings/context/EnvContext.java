/*
 * Supplies environment values for the settings program. The app name and version come from DEFS,
 * and the current date is read from the clock. Directory paths are built under the install
 * directory given to the constructor. Settings and license file names come from the adapter's
 * keyed get lookup.
 */
package msh.tp.settings.context;

import java.util.Date;

import msh.lib.base.EnvContextAdapter;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.iface.IVersionInfo;
import msh.tp.lib.DEFS;
import msh.tp.lib.IO;

public class EnvContext extends EnvContextAdapter implements IEnvContext
{
    private String installDirPath;

    public EnvContext(String installDirPath)
    {
        this.installDirPath = installDirPath;
    }

    @Override
    public Date getCurrentDate()
    {
        // A new Date is made on every call, so each caller gets the moment of its own call.
        return new Date();
    }

    @Override
    public String getAppName()
    {
        return DEFS.APP_NAME;
    }

    @Override
    public IVersionInfo getAppVersion()
    {
        return DEFS.APP_VERSION;
    }

    @Override
    public String getAppSettingsDirPath()
    {
        // Settings directory is installDirPath joined with "etc".
        return FsUtils.combinePath(installDirPath, "etc");
    }

    @Override
    public String getAppSettingsFileName()
    {
        // Looked up by key rather than derived from installDirPath.
        return get(IO.FILENAME_SETTINGS);
    }

    @Override
    public String getAppID()
    {
        // Fixed literal, returned unchanged on every call.
        return "LIC-APP-ID-PLACEHOLDER";
    }

    @Override
    public String getAppLicenseFileName()
    {
        return get(IO.FILENAME_LICENSE);
    }

    @Override
    public String getAppDiagnosticLogsDirPath()
    {
        // Diagnostic logs sit two levels down, at installDirPath, "var", "log".
        return FsUtils.combinePath(installDirPath, "var", "log");
    }
}
