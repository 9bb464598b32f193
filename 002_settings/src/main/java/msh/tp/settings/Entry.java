/*
 * Starts the settings daemon. It reads command-line options, builds the environment and the shared
 * Context, and loads settings to configure the logger. It then creates an RMI registry, installs
 * the security policy, socket factory and codebase, binds a SettingsRemoteImpl under
 * DEFS.RMI_SETTINGS, and finally logs a summary of the license. The order matters: the environment
 * must be in the Context before the remote object is built, and the logger must be registered
 * before info() writes anything, because until then messages are silently dropped. Any exception
 * ends startup with a short stderr note and, when a logger exists, a logged stack trace.
 */
package msh.tp.settings;

import java.io.File;
import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import msh.app.lib.helpers.BufferedReadFileToString;
import msh.app.lib.iface.IServerConfig;
import msh.app.lib.license.iface.ILicense;
import msh.app.lib.license.iface.ILicenseValid;
import msh.app.lib.license.iface.LicenseType;
import msh.app.license.lib.LicenseManager;
import msh.lib.base.cmdline.CommandLineArgs;
import msh.lib.base.cmdline.CommandLineParser;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.iface.IVersionInfo;
import msh.lib.base.io.SettingsSocketFactory;
import msh.lib.base.log.iface.ILogger;
import msh.tp.lib.DEFS;
import msh.tp.lib.IO;
import msh.tp.lib.settings.SettingsManager;
import msh.tp.lib.settings.iface.IMilterSettings;
import msh.tp.lib.settings.iface.IServerSettingsRemote;
import msh.tp.settings.context.Context;
import msh.tp.settings.context.EnvContext;
import msh.tp.settings.logger.SettingsLogger;

/**
 * Main class for control settings. Settings daemon will start here.
 */
public class Entry {
    /**
     * Remote settings instance.
     */
    public static IServerSettingsRemote settings;

    /**
     * Main method.
     *
     * @param args
     *            Arguments
     */
    public static void main(String[] args) {
        // Context is a single process-wide instance. SettingsRemoteImpl, LicenseManager and info()
        // all read this same one, so everything put here is visible to them.
        IContext context = Context.getInstance();
        try {
            String JAR_FILE_NAME = "msh-tp-settings.jar";
            String RMI_FILE_NAME = "rmi.policy";

            // Only these four option names are recognised: installdir and both ports are required,
            // and hostname is optional.
            CommandLineParser cmdLineParser = new CommandLineParser(
                    args,
                    new String[] { "installdir", "settings-port-in",
                            "settings-port-out", "hostname" });
            CommandLineArgs cmdLineArgs = cmdLineParser.proceed();
            // Checked first because every path below is built from the install directory; no
            // logger exists yet, so this message goes only to standard output.
            if (!cmdLineArgs.containsKey("installdir")) {
                System.out.println("-installdir argument missing.");
                return;
            }

            String installDirPath = cmdLineArgs.get("installdir");

            // The environment records where binaries, the license key, the settings file and
            // templates live. SettingsRemoteImpl later reads it back from the Context to find
            // logs, the zip script and the license file.
            IEnvContext env = new EnvContext(installDirPath);
            env.put(IO.DIRPATH_BIN,
                    FsUtils.combinePath(installDirPath, "bin"));
            env.put(IO.FILENAME_LICENSE, "license.key");
            env.put(IO.FILENAME_SETTINGS, "settings.xml");
            env.put(IO.DIRPATH_TEMPLATES, FsUtils
                    .combinePath(installDirPath, "etc", "templates"));
            // Must happen before SettingsRemoteImpl is constructed, because its constructor
            // fetches IEnvContext from the Context and dereferences it.
            context.put(IEnvContext.class, env);
            context.put(BufferedReadFileToString.class, new BufferedReadFileToString());

            // load settings
            SettingsManager manager = new SettingsManager(context);
            // Settings are loaded before the port checks so that the logger configured from them
            // can record a missing port option.
            IMilterSettings milterSettings = manager.load();

            // init logger
            IServerConfig serverConfig = milterSettings.getServerConfig();
            // From here on info() actually writes. The logger's directory, diagnostics switch,
            // retention and errors-only flag all come from the loaded server config.
            context.put(
                    ILogger.class,
                    new SettingsLogger(
                            env.getAppDiagnosticLogsDirPath(),
                            serverConfig.isDiagnosticsEnabled(),
                            serverConfig.getLogsOld(),
                            serverConfig.isStoreOnlyErrors()));

            // A missing port option is reported both on standard output and in the log, and
            // startup stops before any port is opened.
            if (!cmdLineArgs.containsKey("settings-port-in")) {
                System.out.println("-settings-port argument missing.");
                info("-settings-port argument missing.");
                return;
            }

            if (!cmdLineArgs.containsKey("settings-port-out")) {
                System.out.println("-settings-port-out argument missing.");
                info("-settings-port-out argument missing.");
                return;
            }

            info("-------------------------------------------------------");
            info(String.format("   %s (settings)", env.getAppName()));
            info(String.format("   Version %s",
                    env.getAppVersion().toString(3)));
            info("-------------------------------------------------------");

            // specify hostname if it was explicitly specified in command line
            if (cmdLineArgs.containsKey("hostname")) {
                String hostname = cmdLineArgs.get("hostname");
                if (!StringHelper.isNullOrEmpty(hostname)) {
                    info(String.format("Specifying HOSTNAME: %s", hostname));
                    // java.rmi.server.hostname sets the host name embedded in exported stubs; it
                    // is set before any export so that the stub bound below carries it. An empty
                    // value is ignored and the default is kept.
                    System.setProperty("java.rmi.server.hostname", hostname);
                }
            }

            // A non-numeric port throws NumberFormatException, which the outer catch reports as a
            // generic startup error.
            int port_in = Integer.parseInt(cmdLineArgs.get("settings-port-in"));
            info(String.format("Creating remote registry on '%d' port...",
                    port_in));
            // createRegistry starts a registry inside this JVM; if the port is already in use it
            // throws and startup ends in the catch block.
            Registry registry = LocateRegistry
                    .createRegistry(port_in);

            String jarDirPath = FsUtils.combinePath(
                    installDirPath, "bin", "jar");

            String policyFilePath = FsUtils.combinePath(jarDirPath,
                    RMI_FILE_NAME);
            info(String.format("Policy file path: '%s'", policyFilePath));
            // The policy file is expected at bin/jar/rmi.policy under the install directory. It
            // must be set before the security manager is installed, since that manager grants
            // permissions from it.
            System.setProperty("java.security.policy", policyFilePath);
            // Create and install a security manager
            if (System.getSecurityManager() == null) {
                // A security manager that is already installed is left in place.
                System.setSecurityManager(new RMISecurityManager());
            }

            String jarPath = FsUtils.combinePath(jarDirPath, JAR_FILE_NAME);
            info(String.format("Codebase path: '%s'", jarPath));

            // set socket factory
            int port_out = Integer.parseInt(cmdLineArgs.get("settings-port-out"));
            info(String.format("Setting socket factory on '%d' port...",
                    port_out));
            // setSocketFactory may be called only once per JVM, and a second call throws
            // SocketException. It is installed before the remote object is exported, so the RMI
            // runtime takes that object's sockets from it.
            RMISocketFactory.setSocketFactory(new SettingsSocketFactory(port_out));

            // The codebase becomes the file: URI of bin/jar/msh-tp-settings.jar under the install
            // directory, telling clients where to load this daemon's classes.
            System.setProperty("java.rmi.server.codebase", new File(jarPath).toURI().toString());

            // Obtains a reference to the registry created above on the same port; the binding
            // below goes through it.
            registry = LocateRegistry.getRegistry(port_in);
            info("Binding settings to registry...");
            // The static field keeps the remote object referenced for the life of the process.
            settings = new SettingsRemoteImpl();

            // The UnicastRemoteObject constructor already exported the object on an anonymous
            // port, and exporting it again without this unexport would throw ExportException.
            // Passing true unexports it even if calls are in progress.
            UnicastRemoteObject
                    .unexportObject(settings, true);
            // Re-exports the object on port_in, the same port number the registry listens on.
            Remote remote = UnicastRemoteObject
                    .exportObject(settings,
                            port_in);
            // bind our service to registry
            registry.rebind(DEFS.RMI_SETTINGS, remote);

            // license
            LicenseManager licenseMaster = new LicenseManager(
                    Context.getInstance());

            // check license
            ILicense license = licenseMaster.getLicense();
            // Without a license object nothing about licensing is logged, and the daemon keeps
            // running either way.
            if (null != license) {
                ILicenseValid valid = license.getValid();
                // An invalid license is only reported, with its reason in upper case; it does not
                // stop the daemon.
                if (!valid.getValue()) {
                    info(String.format("LICENSE IS INVALID. %s",
                            StringHelper.addDot(valid.getReason()).toUpperCase()));
                } else {
                    info(String.format("License Type: %s",
                            license.getType().toString()));

                    Date expiryDate = license.getExpiryDate();
                    // An expiry date is reported only for license types other than Freeware, Full
                    // and Demo.
                    if (null != expiryDate
                            && license.getType() != LicenseType.Freeware
                            && license.getType() != LicenseType.Full
                            && license.getType() != LicenseType.Demo) {
                        Date dateNow = new Date();
                        long days = 0;

                        if (null != expiryDate) {
                            // days left
                            if (dateNow.before(expiryDate)) {
                                // days counts from now to the expiry date; once that date has
                                // passed, days stays 0 instead of going negative.
                                days = DateHelper.daysBetween(dateNow,
                                        expiryDate);
                            } else {
                                days = 0;
                            }

                            // format date
                            DateFormat df = DateFormat.getDateInstance(
                                    DateFormat.MEDIUM,
                                    Locale.US);
                            String date = df.format(expiryDate);

                            info(String.format("Expiry date: %s (%d days left)",
                                    date, days));
                        }
                    }

                    // determine version limit
                    IVersionInfo versionLimit = license.getVersionLimit();
                    if (null != versionLimit) {
                        int major = versionLimit.getMajor();
                        int minor = versionLimit.getMinor();

                        // A major of 0 means no limit and prints nothing. For example, major 3
                        // with minor 2 logs "Version limit: < 3.2", and major 3 with minor 0 logs
                        // "< 3.0".
                        if (major != 0) {
                            if (minor == 0) {
                                info(String.format("Version limit: < %d.0",
                                        major));
                            } else {
                                info(String
                                        .format("Version limit: < %d.%d",
                                                major,
                                                minor));
                            }
                        }
                    }

                    String registeredBy = license.getRegisteredBy();
                    // A null or empty registration name is not logged.
                    if (null != registeredBy && !registeredBy.isEmpty()) {
                        info(String.format("Registered by: %s", registeredBy));
                    }
                }
            }
        } catch (Exception ex) {
            // Startup failures reach the console only as this short line, and details go to the
            // log. Failures before the logger was registered, e.g. while loading settings, leave
            // only this line.
            System.err.println("Error occurred! Check settings daemon logs.");

            ILogger logger = (ILogger) Context
                    .getInstance().get(ILogger.class);
            if (logger != null) {
                logger.exception(ex);
            }
        }
    }

    /**
     * Write information message to log file.
     *
     * @param info
     *            Information message
     */
    public static void info(String info) {
        // The logger is looked up on each call, so messages sent before it is registered are
        // discarded instead of failing.
        ILogger logger = (ILogger) Context
                .getInstance().get(ILogger.class);
        if (logger == null) {
            return;
        }

        logger.info(info);
    }
}
