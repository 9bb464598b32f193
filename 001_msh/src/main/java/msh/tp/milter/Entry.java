/*
 * Starts the milter: checks the two required options, has init fill the shared Context, then binds
 * a loopback server socket and accepts MTA connections without end. Each accepted channel gets its
 * own thread, which feeds what it reads into a JilterProcessor wrapping a new MilterHandler until
 * the peer closes or the processor returns false. The logger, the context and the settings
 * receiver are shared by all connection threads.
 */
package msh.tp.milter;

import com.sendmail.jilter.JilterProcessor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import msh.app.lib.helpers.BufferedReadFileToString;
import msh.app.lib.log.MessageLogger;
import msh.app.lib.log.iface.IMessageLogger;
import msh.app.lib.protector.MessageCountProtector;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.milter.MilterLogger;
import msh.lib.base.cmdline.CommandLineArgs;
import msh.lib.base.cmdline.CommandLineParser;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.tp.lib.DEFS;
import msh.tp.lib.IO;
import msh.tp.milter.context.Context;
import msh.tp.milter.context.EnvContext;
import msh.tp.milter.datareceiver.LocalDataReceiver;
import msh.tp.milter.datareceiver.RemoteDataReceiver;
import msh.tp.milter.iface.IDataReceiver;

/** The milter: one MilterHandler per MTA connection on 127.0.0.1:<milter-port>. */
public class Entry {
	public static void main(String[] args) throws IOException {
		// Four recognised option names; -local is a flag whose presence alone matters.
		CommandLineArgs cmd = new CommandLineParser(args,
				new String[] {"installdir", "milter-port", "settings-port-in", "local"}).proceed();
		// Without either required option, main prints a notice and returns before any socket is
		// opened.
		if (!cmd.containsKey("installdir") || !cmd.containsKey("milter-port")) {
			System.out.println("-installdir and -milter-port arguments are required.");
			return;
		}
		final IDataReceiver receiver = init(cmd);
		// Available only because init has just registered the logger in the context.
		final ILogger logger = (ILogger) Context.getInstance().get(ILogger.class);
		ServerSocketChannel server = ServerSocketChannel.open();
		// Loopback only, so only local processes can connect; a non-numeric port throws
		// NumberFormatException out of main.
		server.bind(new InetSocketAddress("127.0.0.1", Integer.parseInt(cmd.get("milter-port"))));
		logger.info("Listening on 127.0.0.1:%s", cmd.get("milter-port"));
		while (true) {
			final SocketChannel channel = server.accept();
			new Thread(() -> {
				// Handler and processor are created per connection so none is shared between MTAs;
				// the receiver and the context are shared.
				JilterProcessor processor = new JilterProcessor(new MilterHandler(Context.getInstance(), receiver));
				// One 64 KiB buffer per connection: flip exposes the bytes just read to process,
				// and clear readies it for the next read.
				ByteBuffer buffer = ByteBuffer.allocate(65536);
				try (SocketChannel mta = channel) {
					boolean more = true;
					// The loop ends when the MTA closes its side, so read gives -1, or when
					// process returns false.
					while (more && mta.read(buffer) >= 0) {
						buffer.flip();
						more = processor.process(mta, buffer);
						buffer.clear();
					}
				} catch (IOException ex) {
					logger.exception(ex);
				} finally {
					// Runs after try-with-resources has already closed the channel, on normal and
					// exceptional exits alike.
					processor.close();
				}
			}).start();
		}
	}

	/** Fills the program's context and gives the settings source. */
	static IDataReceiver init(CommandLineArgs cmd) throws IOException {
		String installDirPath = cmd.get("installdir");
		IContext context = Context.getInstance();
		IEnvContext env = new EnvContext(installDirPath);
		// Extra keys on top of what EnvContext derives from the install directory; with installdir
		// /opt/msh, templates resolve to /opt/msh/etc/templates on Unix.
		env.put(IO.DIRPATH_BIN, FsUtils.combinePath(installDirPath, "bin"));
		env.put(IO.FILENAME_LICENSE, "license.key");
		env.put(IO.FILENAME_SETTINGS, "settings.xml");
		env.put(IO.DIRPATH_TEMPLATES, FsUtils.combinePath(installDirPath, "etc", "templates"));
		env.put(DEFS.MIME_HEADER_NAME_MSH_TYPE_NEW_MESSAGE, DEFS.MIME_HEADER_VALUE_MSH_TYPE_NEW_MESSAGE);
		// Env and the command line go into the context before the loggers are constructed with it.
		context.put(IEnvContext.class, env);
		context.put(CommandLineArgs.class, cmd);
		context.put(BufferedReadFileToString.class, new BufferedReadFileToString());
		MilterLogger logger = new MilterLogger(context, env.getAppDiagnosticLogsDirPath());
		context.put(ILogger.class, logger);
		context.put(IMessageLogger.class, new MessageLogger(context, env.getAppDiagnosticLogsDirPath()));
		context.put(IMessageCountProtector.class, new MessageCountProtector());
		// Only the presence of -local is read, never its value.
		boolean local = cmd.containsKey("local");
		logger.info("-------------------------------------------------------");
		logger.info("   %s (milter)", env.getAppName());
		// The first three version parts, such as 1.2.3.
		logger.info("   Version %s", env.getAppVersion().toString(3));
		logger.info("-------------------------------------------------------");
		logger.info("Settings from %s", local ? "the settings file" : "the settings daemon");
		// LocalDataReceiver is given the context; RemoteDataReceiver is built without arguments.
		return local ? new LocalDataReceiver(context) : new RemoteDataReceiver();
	}
}
