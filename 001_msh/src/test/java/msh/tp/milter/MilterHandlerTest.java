package msh.tp.milter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static msh.tp.lib.action.ActionsTest.proxy;

import com.sendmail.jilter.JilterEOMActions;
import com.sendmail.jilter.JilterHandlerAdapter;
import com.sendmail.jilter.JilterProcessor;
import com.sendmail.jilter.JilterStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import msh.app.lib.license.iface.ILicense;
import msh.app.lib.license.iface.ILicenseValid;
import msh.app.lib.license.iface.LicenseType;
import msh.lib.base.cmdline.CommandLineArgs;
import msh.tp.lib.DEFS;
import msh.tp.lib.settings.ServerSettings;
import msh.tp.milter.context.Context;
import msh.tp.milter.iface.IDataReceiver;

public class MilterHandlerTest {
	private static final JilterStatus GO = JilterStatus.SMFIS_CONTINUE;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A message as an MTA hands it over, settings from the file: the refused license lets it pass unchanged. */
	@Test
	public void refusedLicenseAcceptsUnchanged() throws Exception {
		CommandLineArgs cmd = new CommandLineArgs();
		cmd.put("installdir", folder.getRoot().getPath());
		cmd.put("local", "");
		MilterHandler handler = new MilterHandler(Context.getInstance(), Entry.init(cmd));
		Properties macros = new Properties();
		List<String> changes = new ArrayList<>();
		JilterEOMActions actions = proxy(JilterEOMActions.class, (proxy, method, args) -> changes.add(method.getName()) ? null : null);
		assertEquals(Arrays.asList(GO, GO, GO, GO, GO, GO, GO, JilterStatus.SMFIS_ACCEPT), Arrays.asList(
				handler.connect("mx.example.org", InetAddress.getLoopbackAddress(), macros),
				handler.helo("mx.example.org", macros),
				handler.envfrom(new String[] {"<a@example.org>"}, macros),
				handler.envrcpt(new String[] {"<b@example.org>"}, macros),
				handler.header("Subject", "Hello"),
				handler.eoh(),
				handler.body(ByteBuffer.wrap("Hello\r\n".getBytes(StandardCharsets.US_ASCII))),
				handler.eom(actions, macros)));
		assertEquals(new ArrayList<String>(), changes);
	}

	/** Only this run's own loop marks skip the rules, and they are removed. */
	@Test
	public void onlyOwnLoopMarksSkipRules() throws Exception {
		CommandLineArgs cmd = new CommandLineArgs();
		cmd.put("installdir", folder.getRoot().getPath());
		Entry.init(cmd);
		ILicense license = proxy(ILicense.class, (p, method, a) -> method.getName().equals("getValid")
				? proxy(ILicenseValid.class, (q, m, b) -> true) : LicenseType.Full);
		MilterHandler handler = new MilterHandler(Context.getInstance(), proxy(IDataReceiver.class,
				(p, method, a) -> method.getName().equals("getLicense") ? license : new ServerSettings()));
		List<Object> changes = new ArrayList<>();
		JilterEOMActions actions = proxy(JilterEOMActions.class, (p, method, a) -> changes.add(method.getName()) ? null : null);
		for (String[] mark : new String[][] {{"X-MSH-TP", "auto-forward"}, {"X-MSH-Type", "new-message"},
				{"X-MSH-TP", DEFS.ACTION_FORWARD_AUTO_HEADER_VALUE}, {"X-MSH-Type", DEFS.MIME_HEADER_VALUE_MSH_TYPE_NEW_MESSAGE}}) {
			handler.envfrom(new String[] {"<a@example.org>"}, null);
			handler.header(mark[0], mark[1]);
			changes.add(handler.eom(actions, new Properties()));
		}
		assertEquals(Arrays.asList("addheader", GO, "addheader", GO, "addheader", "chgheader", JilterStatus.SMFIS_ACCEPT,
				"addheader", "chgheader", JilterStatus.SMFIS_ACCEPT), changes);
	}

	/** The protocol fed a byte at a time: negotiation, macros, a message, its changes, quit. */
	@Test
	public void protocol() throws Exception {
		final List<String> seen = new ArrayList<>();
		JilterProcessor processor = new JilterProcessor(new JilterHandlerAdapter() {
			@Override
			public JilterStatus connect(String hostname, InetAddress hostaddr, Properties properties) {
				seen.add(hostname + " " + hostaddr.getHostAddress());
				return GO;
			}

			@Override
			public JilterStatus envfrom(String[] argv, Properties properties) {
				seen.add(argv[0] + argv[1] + properties.getProperty("i"));
				return GO;
			}

			@Override
			public JilterStatus eom(JilterEOMActions eomActions, Properties properties) {
				try {
					eomActions.addheader("X-A", "1");
					eomActions.chgheader("Subject", 1, null);
				} catch (IOException ex) {
					throw new IllegalStateException(ex);
				}
				return JilterStatus.SMFIS_ACCEPT;
			}
		});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableByteChannel channel = Channels.newChannel(out);
		boolean open = true;
		for (byte b : packets("O\0\0\0\6\0\0\1\u00ff\0\u001f\u00ff\u00ff", "DCj\0mx\0", "Cmx\0" + "4\u0004\u00d2127.0.0.1\0",
				"DMi\0q1\0", "M<a@x>\0SIZE=5\0", "LSubject\0Hi\0", "N", "Bx\r\n", "A", "E", "Q")) {
			open = processor.process(channel, ByteBuffer.wrap(new byte[] {b}));
		}
		assertFalse(open);
		assertEquals(Arrays.asList("mx 127.0.0.1", "<a@x>SIZE=5q1"), seen);
		assertArrayEquals(packets("O\0\0\0\6\0\0\0\u001f\0\0\0\0", "c", "c", "c", "c", "c",
				"hX-A\0" + "1\0", "m\0\0\0\1Subject\0\0", "a"), out.toByteArray());
	}

	private static byte[] packets(String... packets) {
		ByteBuffer result = ByteBuffer.allocate(1024);
		for (String packet : packets) {
			result.putInt(packet.length()).put(packet.getBytes(StandardCharsets.ISO_8859_1));
		}
		return Arrays.copyOf(result.array(), result.position());
	}
}
