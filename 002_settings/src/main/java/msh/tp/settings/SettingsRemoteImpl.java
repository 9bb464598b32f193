/*
 * Serves the daemon's RMI interface. Through it, clients read and save server settings, read
 * license data, browse log events, download diagnostic logs and upload a new license key. Every
 * method that takes credentials runs checkCredentials first, and that check either returns or
 * throws a RemoteException, so the delegated work happens only after it passes. The work goes to a
 * SettingsManager, a LicenseManager and a LogsReader built once in the constructor, while the
 * logger and environment are looked up in the shared Context on each use. File transfers use RMIIO
 * streams exported to the caller, who then reads or writes them remotely.
 */
package msh.tp.settings;

import com.healthmarketscience.rmiio.RemoteInputStream;
import com.healthmarketscience.rmiio.RemoteInputStreamServer;
import com.healthmarketscience.rmiio.RemoteOutputStream;
import com.healthmarketscience.rmiio.RemoteOutputStreamServer;
import com.healthmarketscience.rmiio.SimpleRemoteInputStream;
import com.healthmarketscience.rmiio.SimpleRemoteOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

import javax.naming.AuthenticationException;

import msh.app.lib.license.iface.ILicense;
import msh.app.lib.log.AbstractLogsReader;
import msh.app.lib.settings.IServerSettings;
import msh.app.license.lib.LicenseManager;
import msh.lib.base.MilterCredentials;
import msh.lib.base.ac.iface.IAccessControl;
import msh.lib.base.ac.iface.IAccessControlUsers;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.iface.IUserCredentials;
import msh.lib.base.iface.IVersionInfo;
import msh.lib.base.log.iface.ILogger;
import msh.tp.lib.DEFS;
import msh.tp.lib.IO;
import msh.tp.lib.settings.SettingsManager;
import msh.tp.lib.settings.iface.IServerSettingsRemote;
import msh.tp.settings.context.Context;

/**
 * Implementation of remote interface of settings daemon.
 */
public class SettingsRemoteImpl
        extends
        UnicastRemoteObject
        implements
        IServerSettingsRemote {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 3384620332405118288L;

    /**
     * Settings manager.
     */
    private SettingsManager manager;

    /**
     * Answers license and server-token queries and rereads the key file on request.
     */
    private LicenseManager licenseManager;

    /**
     * Reads diagnostic logs from the directory the environment names; its file-name patterns come
     * from LogsReader.
     */
    private AbstractLogsReader reader;

    /**
     * Constructor.
     *
     * @throws RemoteException
     *             Remote invocation exception
     */
    protected SettingsRemoteImpl() throws RemoteException {
        // The no-argument superclass constructor exports the object on an anonymous port; Entry
        // then unexports it and re-exports it on its chosen port.
        super();

        manager = new SettingsManager(Context.getInstance());

        // The environment must be in the Context before construction; otherwise env is null and
        // creating the LogsReader fails.
        IEnvContext env = (IEnvContext) Context
                .getInstance().get(IEnvContext.class);

        // initialize license manager
        licenseManager = new LicenseManager(Context.getInstance());

        this.reader = new LogsReader(Context.getInstance(),
                env.getAppDiagnosticLogsDirPath());
    }

    /**
     * Write information message to log file.
     *
     * @param info
     *            Information message
     */
    private void info(String info) {
        ILogger log = (ILogger) Context
                .getInstance().get(ILogger.class);
        if (log == null) {
            return;
        }

        log.info(info);
    }

    @Override
    public IVersionInfo getVersion() throws RemoteException {
        // Callable without credentials, as are getLicense and getServerToken.
        return DEFS.APP_VERSION;
    }

    @Override
    public IServerSettings getServerSettings(IUserCredentials userCredentials)
            throws RemoteException {
        // get settings, don't forget to check user credentials
        checkCredentials(userCredentials);

        // Returns whatever SettingsManager currently holds; checkCredentials makes the same call
        // to read access control.
        return manager.get();
    }

    @Override
    public ILicense getLicense() throws RemoteException {
        return licenseManager.getLicense();
    }

    @Override
    public void saveServerSettings(IUserCredentials credentials,
            IServerSettings settings) throws RemoteException {
        checkCredentials(credentials);

        try {
            // Any failure while saving, checked or not, reaches the client as a RemoteException
            // carrying the original cause.
            manager.save(settings);
        } catch (Exception ex) {
            // rethrow
            throw new RemoteException("Cannot save settings!", ex);
        }
    }

    @Override
    public String getServerToken() throws RemoteException {
        return licenseManager.getServerToken();
    }

    @Override
    public List<String> getGeneralEventsList(IUserCredentials credentials)
            throws RemoteException {
        checkCredentials(credentials);

        return this.reader.getGeneralEventsList();
    }

    @Override
    public List<String> getGeneralEvents(IUserCredentials credentials,
            String filename) throws RemoteException {
        checkCredentials(credentials);

        // General and settings events are both read through getCommonEvents, so only the file name
        // decides which log is read.
        return this.reader.getCommonEvents(filename);
    }

    @Override
    public List<String> getSettingsEventsList(IUserCredentials credentials)
            throws RemoteException {
        checkCredentials(credentials);

        return this.reader.getSettingsEventsList();
    }

    @Override
    public List<String> getMessageEvents(IUserCredentials credentials,
            String filename) throws RemoteException {
        checkCredentials(credentials);

        return this.reader.getMessageEvents(filename);
    }

    @Override
    public List<String> getSettingsEvents(IUserCredentials credentials,
            String filename) throws RemoteException {
        checkCredentials(credentials);

        return this.reader.getCommonEvents(filename);
    }

    @Override
    public String getMessageEvent(IUserCredentials credentials, String id)
            throws RemoteException {
        checkCredentials(credentials);

        return this.reader.getMessageEvent(id);
    }

    /**
     * Check user credentials.
     *
     * @param credentials
     *            User credentials
     * @throws RemoteException
     *             Remote invocation exception
     */
    private void checkCredentials(IUserCredentials credentials)
            throws RemoteException {
        info("Checking credentials...");

        // Milter credentials skip the password check only when the caller's address belongs to
        // this machine. A remote caller sending them falls through to the normal checks below.
        if (credentials instanceof MilterCredentials && isLocalClient()) {
            info("Milter request.");
            return;
        }

        // check this is anonymous connection
        IServerSettings settings = manager.get();
        // Access control is read from the current settings on every check, so a saved change
        // applies to the next call without a restart.
        IAccessControl accessControl = settings.getAccessControl();
        // No credentials pass only while access control is disabled. Supplied credentials pass
        // only while it is enabled and the login and password match a stored user.
        if (null == credentials) {
            info("Login: guest. Password: (none)");

            // anonymous connection
            if (accessControl.isEnabled()) {
                info("Anonymous connection is denied.");

                // access denied
                AuthenticationException exc = new AuthenticationException(
                        "Anonymous connection is denied.");

                // throw new exception
                throw new RemoteException("Anonymous connection is denied.",
                        exc);
            } else {
                info("Anonymous connection is enabled.");

                // anonymous success
                return;
            }
        }

        // Only the password length is logged, never the password itself.
        info(String.format("Login: '%s'. Password length: '%d'",
                credentials.getLogin(),
                credentials.getPassword().length()));

        // Credentials sent while access control is disabled are rejected with failure (1), even
        // though an anonymous call would pass.
        if (!accessControl.isEnabled()) {
            // authentication fail
            // access denied
            info("Authentication fail. Wrong login or password. (1)");

            AuthenticationException exc = new AuthenticationException(
                    "Authentication fail. Wrong login or password. (1)");

            // throw new exception
            throw new RemoteException(
                    "Authentication fail. Wrong login or password. (1)",
                    exc);
        }

        // check login and password against authentication users list
        IAccessControlUsers users = accessControl.getUsers();
        IUserCredentials storageCredentials = users
                .getUserCredentials(credentials.getLogin());
        // The password must match exactly, i.e. compareTo returns 0, which is case-sensitive. An
        // unknown login and a wrong password give the same message (2), so the reply does not say
        // which one failed.
        if (null == storageCredentials
                || credentials.getPassword()
                        .compareTo(storageCredentials.getPassword()) != 0) {
            // authentication failure
            info("Authentication fail. Wrong login or password. (2)");

            // access denied
            AuthenticationException exc = new AuthenticationException(
                    "Authentication fail. Wrong login or password. (2)");

            // throw new exception
            throw new RemoteException(
                    "Authentication fail. Wrong login or password. (2)",
                    exc);
        } else {
            // authentication succeeded
            info("Authentication succeeded.");
        }
    }

    /** Milter credentials hold no secret: they pass only for a caller on this machine. */
    private static boolean isLocalClient() {
        // getClientHost throws ServerNotActiveException outside a remote call, and the name lookup
        // can fail; both cases count as not local.
        try {
            return NetworkInterface.getByInetAddress(InetAddress.getByName(getClientHost())) != null;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public RemoteInputStream getFile(IUserCredentials credentials) throws RemoteException {
        checkCredentials(credentials);

        ILogger logger = (ILogger) Context
                .getInstance().get(ILogger.class);
        if (null != logger) {
            logger.info("Query for diagnostic logs.");
        }

        RemoteInputStreamServer istream = null;
        try {
            IEnvContext env = (IEnvContext) Context
                    .getInstance()
                    .get(IEnvContext.class);

            String scriptPath = "zip-logs.sh";

            String zipScriptPath = FsUtils.combinePath(
                    env.get(IO.DIRPATH_BIN),
                    scriptPath);

            if (null != logger) {
                logger.info("Invoking zip-logs script: %s", zipScriptPath);
            }

            // The zip-logs.sh script in the bin directory produces the archive, and waitFor blocks
            // this remote call until the script exits.
            Process process = Runtime.getRuntime().exec(zipScriptPath);
            process.waitFor();

            String outputPath = "/tmp/msh-tp-logs.tgz";

            // Whether the archive exists at this fixed path is the only test of whether the script
            // produced it.
            if (!new File(outputPath).exists()) {
                if (null != logger) {
                    logger.info("File %s doesn't exists, returing empty stream.",
                            outputPath);
                }

                // Clients receive null both when the archive is missing and when any step throws.
                return null;
            }

            istream = new SimpleRemoteInputStream(
                    new BufferedInputStream(new FileInputStream(outputPath)));

            // export registers the stream for remote reading; from then on the client drives it.
            RemoteInputStream result = istream.export();
            // Cleared so that the finally block closes the stream only when export was not
            // reached.
            istream = null;

            if (null != logger) {
                logger.info("Diagnostic logs created successfully.");
            }

            return result;
        } catch (Exception ex) {
            if (null != logger) {
                logger.exception(ex);
            }
        } finally {
            if (null != istream) {
                istream.close();
            }
        }

        // return nothing
        return null;
    }

    @Override
    public String getMessageBodyEvent(IUserCredentials credentials, String id)
            throws RemoteException {
        checkCredentials(credentials);

        return this.reader.getMessageBodyEvent(id);
    }

    @Override
    public ILicense rereadLicense(IUserCredentials credentials)
            throws RemoteException {
        checkCredentials(credentials);

        // Rereads the key file through LicenseManager, e.g. after a new key has been written
        // through writeLicenseKey.
        return licenseManager.rereadLicense();
    }

    @Override
    public RemoteOutputStream writeLicenseKey(IUserCredentials userCredentials)
            throws RemoteException {
        checkCredentials(userCredentials);

        info("Write license key...");

        IContext context = Context.getInstance();
        ILogger logger = (ILogger) context.get(ILogger.class);
        IEnvContext env = (IEnvContext) context
                .get(IEnvContext.class);

        try {
            String licenseKeyFileName = env.getAppLicenseFileName();
            info("License filename - %s", licenseKeyFileName);

            String etcDirPath = env.getAppSettingsDirPath();
            info("Directory path - %s", etcDirPath);

            File licenseKey = Paths.get(etcDirPath, licenseKeyFileName)
                    .toFile();
            // A missing key is not an error; the new key is simply written under the configured
            // name.
            if (!licenseKey.exists()) {
                info("License file doesn't exists");
            } else {
                // get current date in special format
                String timestamp = DateHelper.getCurrentDate("yyyyMMddHHmm");

                // rename current license key with current date
                File renamedLicenseKey = Paths
                        .get(etcDirPath, licenseKeyFileName + "-" + timestamp)
                        .toFile();

                // The backup keeps the old key under its own name plus a dash and a twelve-digit
                // stamp of year, month, day, hour and minute.
                info("Renaming old license key to - %s",
                        renamedLicenseKey.getAbsolutePath());

                licenseKey.renameTo(renamedLicenseKey);
            }

            // write license key
            info("Writing...");
            // licenseKey still names the original path after the rename, because a File holds only
            // a path, so the new key goes under the configured name. FileOutputStream creates the
            // file or truncates it.
            RemoteOutputStreamServer oss = new SimpleRemoteOutputStream(
                    new BufferedOutputStream(new FileOutputStream(licenseKey)));
            // The caller writes the key bytes through the returned remote stream; nothing is
            // written here.
            RemoteOutputStream ostream = oss.export();

            oss = null;

            return ostream;
        } catch (Exception ex) {
            if (null != logger) {
                logger.exception(ex);
            }
        }

        // null tells the caller that the key file could not be opened or the stream could not be
        // exported.
        return null;
    }

    /**
     * Formatted variant used by writeLicenseKey that passes the arguments to the logger's
     * formatting overload; it does nothing while no logger is registered.
     */
    private void info(String format, Object... arguments) {
        ILogger logger = (ILogger) Context.getInstance()
                .get(ILogger.class);

        if (null != logger) {
            logger.info(format, arguments);
        }
    }
}
