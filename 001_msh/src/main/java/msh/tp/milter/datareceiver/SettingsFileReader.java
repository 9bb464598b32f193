/*
 * Keeps the milter settings in memory and re-parses the settings file only when its modification
 * time differs from the last successful read. Reading starts from an empty ServerSettings. A
 * missing file, an unchanged file or a failed parse all leave the previous settings in place. The
 * file path and templates directory come from the IEnvContext in the context, which must be
 * present at construction.
 */
package msh.tp.milter.datareceiver;

import java.io.File;
import java.nio.file.Paths;

import msh.app.lib.helpers.BufferedReadFileToString;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.tp.lib.IO;
import msh.tp.lib.settings.ServerSettings;
import msh.tp.lib.settings.ServerSettingsReader;
import msh.tp.lib.settings.iface.IMilterSettings;

public class SettingsFileReader {
	private IMilterSettings milterSettings = new ServerSettings();
	/**
	 * Starts at zero, so a file that reports a modification time of zero is never read.
	 */
	private long lastModifiedTime;
	private ILogger logger;
	private File settingsFile;
	private BufferedReadFileToString bufferedRead;
	private String templatesDirPath;
	
	public SettingsFileReader(IContext context) {
		this.logger =  (ILogger)context.get(ILogger.class);
		this.bufferedRead = (BufferedReadFileToString)context.get(BufferedReadFileToString.class);
		this.settingsFile = getSettingsFile(context);
		this.templatesDirPath = ((IEnvContext)context.get(IEnvContext.class)).get(IO.DIRPATH_TEMPLATES);
	}
	
	public IMilterSettings get() {
		if (!settingsFile.exists()) {
			// A missing file keeps whatever settings were last loaded, or the initial empty ones.
			return milterSettings;
		}
		long lmt = settingsFile.lastModified();
		if (lmt == lastModifiedTime) {
			return milterSettings;
		}
		// Stored before parsing so that an unchanged file is not reparsed; read resets it on
		// failure.
		lastModifiedTime = lmt;
		read(settingsFile);
		return milterSettings;
	}

	private void read(File file) {
		if (!file.exists()) return;
		try {
			ServerSettingsReader reader = new ServerSettingsReader(file);
			reader.proceed(bufferedRead, templatesDirPath);
			// Replaced only after a full parse, so a failure keeps the old settings.
			milterSettings = reader.getResult();
		} catch(Exception ex) {
			// Resetting to zero makes the next get try again even if the file is not touched.
			lastModifiedTime = 0;
			if (logger != null) 
				logger.exception(ex);
		}
	}
	
	private File getSettingsFile(IContext context) {
		IEnvContext env = (IEnvContext)context.get(IEnvContext.class);
		String settingsDirPath = env.getAppSettingsDirPath();
		String settingsFileName = env.getAppSettingsFileName();
		// For example, settings directory /opt/app/etc and file name settings.xml give
		// /opt/app/etc/settings.xml.
		return Paths.get(settingsDirPath, settingsFileName).toFile();
	}
}
