/*
 * Loads, caches and saves the milter settings file kept in the application's settings directory.
 * get is the usual entry point: it compares the file's modification time with the last one seen
 * and calls load only when they differ, otherwise returning the cached object. load and save
 * replace the cache after a successful read or write. A failed load is only logged and keeps the
 * previous settings.
 */
package msh.tp.lib.settings;

import java.io.File;

import msh.app.lib.helpers.BufferedReadFileToString;
import msh.app.lib.settings.IServerSettings;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.tp.lib.IO;
import msh.tp.lib.settings.iface.IMilterSettings;

public class SettingsManager {

    private final String templatesDirPath;
    private final BufferedReadFileToString bufferedRead;
    private final String applicationVersion;

    /**
     * Cached settings. They stay a default object whenever no file exists or no load has yet
     * succeeded.
     */
    private IMilterSettings settings = new ServerSettings();
    /**
     * Zero until get first sees the file. Calling load directly does not update it, so the next
     * get reloads once.
     */
    private long lastModifiedTime;

    protected ILogger logger;
    protected IEnvContext env;

    //
    // public
    //
    public SettingsManager(final IContext context) {
        // A null context is rejected with IllegalArgumentException, and a missing environment with
        // UnsupportedOperationException. A missing logger is allowed, which is why every use of it
        // below checks for null.
        if (context == null) {
            throw new IllegalArgumentException("PROVIDE VALID ICONTEXT");
        }
        this.logger = (ILogger) context.get(ILogger.class);
        this.env = (IEnvContext) context.get(IEnvContext.class);

        if (env == null) {
            throw new UnsupportedOperationException("PROVIDE VALID IENVCONTEXT");
        }
        // The templates directory and the version string are fixed here for the manager's lifetime
        // and passed to every read and write.
        this.templatesDirPath = env.get(IO.DIRPATH_TEMPLATES);
        this.bufferedRead = (BufferedReadFileToString) context.get(BufferedReadFileToString.class);
        this.applicationVersion = env.getAppVersion().toString(3);
    }

    public IMilterSettings load() {
        final File file = new File(getFilePath());
        // With no file yet, the current settings are returned unchanged, whether they are the
        // default or the last saved.
        if (!file.exists()) {
            return this.settings;
        }

        try {
            ServerSettingsReader reader = new ServerSettingsReader(file);
            reader.proceed(bufferedRead, templatesDirPath);

            this.settings = reader.getResult();
        } catch (final Exception ex) {
            if (this.logger != null) {
                this.logger.exception(ex);
            }
        }
        return this.settings;
    }


    public void save(final IServerSettings serverSettings) throws Exception {
        try {
            final File file = new File(getFilePath());

            final ServerSettingsWriter writer = new ServerSettingsWriter(file);
            writer.proceed(serverSettings, this.applicationVersion, this.templatesDirPath);

            // The cache changes only after the write returns. The cast comes after writing, so a
            // settings object that is not an IMilterSettings gets written, fails here, is logged
            // and is rethrown.
            this.settings = (IMilterSettings) serverSettings;
        } catch (final Exception ex) {
            if (this.logger != null) {
                this.logger.exception(ex);
            }
            throw ex;
        }
    }

    public IMilterSettings get() {
        try {
            final File settingsFile = new File(getFilePath());
            if (!settingsFile.exists()) {
                return this.settings;
            }

            final long lmt = settingsFile.lastModified();
            if (lmt == this.lastModifiedTime) {
                return this.settings;
            }
            else {
                // The time is recorded before loading, so a file that fails to load is not read
                // again until it changes. Example: stored 0 and file time 1000 means load, storing
                // 1000; a later call that sees 1000 returns the cache.
                this.lastModifiedTime = lmt;

                return load();
            }
        } catch (final Exception ex) {
            if (this.logger != null) {
                this.logger.exception(ex);
            }
            return this.settings;
        }
    }


    //
    // protected
    //
    protected String getFileName() {
        // Protected so a subclass can point the manager at another file name, and getDirPath
        // likewise at another directory.
        return env.getAppSettingsFileName();
    }

    protected String getDirPath() {
        return env.getAppSettingsDirPath();
    }

    //
    // private
    //
    private String getFilePath() {
        String dirPath = getDirPath();
        final File dir = new File(dirPath);
        // Every call to get, load or save builds the path here, so any of them may create the
        // settings directory. The mkdirs result is ignored.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dirPath = FsUtils.combinePath(dirPath, getFileName());

        return dirPath;
    }
}
