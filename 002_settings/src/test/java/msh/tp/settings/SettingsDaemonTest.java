/*
 * Starts the settings daemon on a copy of the install folder and calls each remote method through
 * its RMI registry. The calls cover authentication before and after access control is turned on,
 * license checks, the settings and milter logs, the gzipped log archive and replacing the license
 * key. Later steps rely on state left by earlier ones: the saved access control, and the message
 * log written in the middle of the test.
 */
package msh.tp.settings;

import static org.junit.Assert.*;

import com.healthmarketscience.rmiio.RemoteInputStreamClient;
import com.healthmarketscience.rmiio.RemoteOutputStreamClient;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import msh.app.lib.Message;
import msh.app.lib.MimeHeader;
import msh.app.lib.ac.AccessControl;
import msh.app.lib.ac.AccessControlUnits;
import msh.app.lib.license.iface.ILicenseValid;
import msh.app.lib.log.MessageLogger;
import msh.app.milter.MilterLogger;
import msh.lib.base.ContextAdapter;
import msh.lib.base.MilterCredentials;
import msh.lib.base.UserCredentials;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.log.iface.ILogger;
import msh.tp.lib.DEFS;
import msh.tp.lib.settings.ServerSettings;
import msh.tp.lib.settings.iface.IServerSettingsRemote;

import org.junit.Test;

public class SettingsDaemonTest {
    /**
     * Binding to port 0 lets the system pick a free port. Closing the socket on return releases
     * the port so the daemon can bind it.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Passes only when the call throws an exception whose message contains the given text. The
     * fail inside the try throws an AssertionError, which is not an Exception, so the catch does
     * not swallow it.
     */
    private static void refused(Callable<?> call, String message) {
        try {
            call.call();
            fail(message);
        } catch (Exception ex) {
            assertTrue(ex.toString(), ex.getMessage().contains(message));
        }
    }

    private static void assertRefused(ILicenseValid valid, String reason) {
        assertFalse(valid.getValue());
        assertEquals(reason, valid.getReason());
    }

    @Test
    public void daemonServesEveryRemoteCall() throws Exception {
        File dir = Files.createTempDirectory("msh-tp").toFile();
        // Copies the contents of ../install, relative to the working folder of the test run, into
        // the temporary folder. waitFor makes sure the copy is complete before the daemon reads
        // it.
        new ProcessBuilder("cp", "-r", "../install/.", dir.getPath()).start().waitFor();
        int portIn = freePort();
        // Entry.main returns after starting the daemon, and the test then reaches it through the
        // registry on portIn.
        Entry.main(new String[] { "-installdir", dir.getPath(), "-settings-port-in", "" + portIn,
                "-settings-port-out", "" + freePort(), "-hostname", "127.0.0.1" });
        IServerSettingsRemote remote = (IServerSettingsRemote) LocateRegistry.getRegistry("127.0.0.1", portIn)
                .lookup(DEFS.RMI_SETTINGS);
        UserCredentials user = new UserCredentials("admin", "secret");

        assertEquals("1.9.35", remote.getVersion().toString(3));
        // Before any settings are saved, null credentials are served while the admin login is
        // rejected with code (1).
        assertNotNull(remote.getServerSettings(null));
        refused(() -> remote.getServerSettings(user), "Authentication fail. Wrong login or password. (1)");
        AccessControlUnits units = new AccessControlUnits();
        units.put("admin", user);
        ServerSettings settings = new ServerSettings();
        settings.setAccessControl(new AccessControl(true, units));
        // Saving with null credentials is still allowed here. It turns on access control with the
        // single admin user, and every call after this depends on that.
        remote.saveServerSettings(null, settings);
        assertTrue(new String(Files.readAllBytes(new File(dir, "etc/settings.xml").toPath()),
                StandardCharsets.UTF_8).contains("secret"));
        assertEquals("secret", remote.getServerSettings(user).getAccessControl().getUsers()
                .getUserCredentials("admin").getPassword());
        assertTrue(remote.getServerSettings(new MilterCredentials()).getAccessControl().isEnabled());
        // The same milter credentials that the daemon accepts are refused with code (2) by a
        // SettingsRemoteImpl created outside the daemon.
        refused(() -> new SettingsRemoteImpl().getServerSettings(new MilterCredentials()), "(2)");
        refused(() -> remote.getServerSettings(null), "Anonymous connection is denied.");
        refused(() -> remote.getServerSettings(new UserCredentials("admin", "wrong")),
                "Authentication fail. Wrong login or password. (2)");

        assertRefused(remote.getLicense().getValid(), "No license key file");
        assertEquals(remote.getServerToken(), remote.getServerToken());
        assertEquals(Collections.singletonList("settings-00001.log"), remote.getSettingsEventsList(user));
        assertTrue(remote.getSettingsEvents(user, "settings-00001.log").stream()
                .anyMatch(line -> line.endsWith("LICENSE IS INVALID. NO LICENSE KEY FILE.")));
        // A log name that climbs out of the log folder yields an empty list instead of the
        // settings file's lines.
        assertEquals(0, remote.getSettingsEvents(user, "../etc/settings.xml").size());

        // Writes a message log straight into var/log the way the milter does, so the daemon's log
        // calls find exactly one milter log and one message id.
        ContextAdapter milter = new ContextAdapter();
        String logDir = new File(dir, "var/log").getPath();
        milter.put(ILogger.class, new MilterLogger(milter, logDir));
        Message message = new Message("sender@example.com");
        message.getHeaders().add(new MimeHeader("Subject", "Hello"));
        message.appendBody("Body text\r\n".getBytes(StandardCharsets.US_ASCII));
        message.getProcessingTrace().info("Rule matched.");
        new MessageLogger(milter, logDir).log(message);
        String id = message.getId();
        assertEquals(Collections.singletonList("milter-00001.log"), remote.getGeneralEventsList(user));
        assertTrue(remote.getGeneralEvents(user, "milter-00001.log").get(0).contains(id));
        assertEquals(Arrays.asList(id), remote.getMessageEvents(user, "milter-00001.log"));
        assertTrue(remote.getMessageEvent(user, id).contains("Rule matched."));
        assertTrue(remote.getMessageBodyEvent(user, id).contains("Subject: Hello"));
        // A message id that climbs out of the folder yields an empty string.
        assertEquals("", remote.getMessageBodyEvent(user, "../../etc/settings.xml"));

        refused(() -> remote.getFile(null), "Anonymous connection is denied.");
        File tar = new File(dir, "logs.tar");
        // getFile streams a gzipped tar. The "ustar" marker and the entry
        // var/log/messages/<id>.eml show that the archive holds the message body written above.
        Files.copy(new GZIPInputStream(RemoteInputStreamClient.wrap(remote.getFile(user))), tar.toPath());
        String archive = new String(Files.readAllBytes(tar.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(archive.contains("ustar") && archive.contains("var/log/messages/" + id + ".eml"));

        File etc = new File(dir, "etc");
        Files.write(new File(etc, "license.key").toPath(), "old".getBytes(StandardCharsets.US_ASCII));
        // The new key reaches the file once the stream is closed by the try block, so the checks
        // after it see the result.
        try (OutputStream out = RemoteOutputStreamClient.wrap(remote.writeLicenseKey(user))) {
            out.write("new".getBytes(StandardCharsets.US_ASCII));
        }
        // The old key is kept as license.key followed by a dash and twelve digits, and exactly one
        // such backup is expected.
        File[] backups = etc.listFiles((d, name) -> name.matches("license\\.key-\\d{12}"));
        assertEquals(1, backups.length);
        assertEquals("old", new String(Files.readAllBytes(backups[0].toPath()), StandardCharsets.US_ASCII));
        assertEquals("new", new String(Files.readAllBytes(new File(etc, "license.key").toPath()),
                StandardCharsets.US_ASCII));
        assertRefused(remote.rereadLicense(user).getValid(), "License key cannot be verified");
        // Only reached when every check passes.
        FsUtils.deleteRecursive(dir);
    }
}
