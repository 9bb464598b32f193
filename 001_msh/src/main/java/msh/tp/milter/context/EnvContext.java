/*
 * Supplies environment values for a given install directory, deriving the settings and diagnostic
 * log directories from it and reading the settings and license file names through inherited keyed
 * lookups.
 */
package msh.tp.milter.context;

import java.util.Date;

import msh.lib.base.EnvContextAdapter;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.iface.IVersionInfo;
import msh.tp.lib.DEFS;
import msh.tp.lib.IO;

public class EnvContext extends EnvContextAdapter implements IEnvContext {
	private String installDirPath;

	public EnvContext(String installDirPath) {
		this.installDirPath = installDirPath;
	}
	
	@Override
	public Date getCurrentDate() {
		return new Date();
	}
	
	@Override
	public String getAppName() {
		return DEFS.APP_NAME;
	}
	
	@Override
	public IVersionInfo getAppVersion() {
		return DEFS.APP_VERSION;
	}
	
	@Override
	public String getAppSettingsDirPath() {
		// The settings directory is etc directly under the install directory.
		return FsUtils.combinePath(installDirPath, "etc");
	}
	
	@Override
	public String getAppSettingsFileName() {
		// The file name is looked up by key, so it is null when nothing has been stored under that
		// key.
		return get(IO.FILENAME_SETTINGS);
	}
	
	@Override
	public String getAppID() {
		return "LIC-4D9BB4C81CC44A50B9A745DAA72FB44A";
	}
	
	@Override
	public String getAppLicenseFileName() {
		return get(IO.FILENAME_LICENSE);
	}
	
	@Override
	public String getAppDiagnosticLogsDirPath() {
		// Logs go to var/log under the install directory.
		return FsUtils.combinePath(installDirPath, "var", "log");
	}
}
