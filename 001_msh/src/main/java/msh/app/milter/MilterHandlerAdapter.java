/*
 * Collects one message from the milter callbacks. envfrom starts a new Message, and envrcpt,
 * header and body add to it, each answering continue. status can log the message, drops it when
 * canDeinit is set, and maps the status to a reply. Every callback except envfrom uses the current
 * message, so envfrom must come first.
 */
package msh.app.milter;

import com.sendmail.jilter.JilterHandlerAdapter;
import com.sendmail.jilter.JilterStatus;

import java.nio.ByteBuffer;
import java.util.Properties;

import msh.app.lib.Message;
import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.MimeHeader;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.log.iface.IMessageLogger;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;

/** Builds the message from the MTA's callbacks and turns a handler status into the MTA's reply. */
public class MilterHandlerAdapter extends JilterHandlerAdapter {
	/**
	 * Indexed by the ordinal of MilterHandlerStatus, so that enum's order must match: 0 continue,
	 * 1 accept, 2 reject, 3 discard. A higher ordinal throws ArrayIndexOutOfBoundsException.
	 */
	private static final JilterStatus[] REPLIES = {JilterStatus.SMFIS_CONTINUE, JilterStatus.SMFIS_ACCEPT,
			JilterStatus.SMFIS_REJECT, JilterStatus.SMFIS_DISCARD};
	protected final IContext context;
	/** Set once the message is processed: it is dropped after its status. */
	protected boolean canDeinit;
	private Message message;

	public MilterHandlerAdapter(IContext context) {
		this.context = context;
	}

	public Message getMessage() {
		return message;
	}

	@Override
	public JilterStatus envfrom(String[] argv, Properties properties) {
		message = new Message(argv[0].replaceAll("[<>]", ""));
		return JilterStatus.SMFIS_CONTINUE;
	}

	@Override
	public JilterStatus envrcpt(String[] argv, Properties properties) {
		message.getEnvRecipients().add(argv[0].replaceAll("[<>]", ""));
		return JilterStatus.SMFIS_CONTINUE;
	}

	@Override
	public JilterStatus header(String headerf, String headerv) {
		message.getHeaders().add(new MimeHeader(headerf, headerv));
		return JilterStatus.SMFIS_CONTINUE;
	}

	@Override
	public JilterStatus body(ByteBuffer bodyp) {
		// Copies only the remaining bytes and advances the buffer. Each call appends, so a body
		// sent in several chunks is joined in order.
		byte[] bytes = new byte[bodyp.remaining()];
		bodyp.get(bytes);
		message.appendBody(bytes);
		return JilterStatus.SMFIS_CONTINUE;
	}

	@Override
	public JilterStatus abort() {
		// After abort, envrcpt, header, body and addMTAMacros need a new envfrom, since there is
		// no message until then.
		message = null;
		return JilterStatus.SMFIS_CONTINUE;
	}

	/** With log, the message's trace goes to the message logger. */
	public JilterStatus status(IMilterHandlerStatus status, boolean log) {
		if (log) {
			((IMessageLogger) context.get(IMessageLogger.class)).log(message);
		}
		// Logging runs before this because it needs the message. Resetting the flag means the next
		// message is kept unless the flag is set again.
		if (canDeinit) {
			message = null;
			canDeinit = false;
		}
		return REPLIES[((MilterHandlerStatus) status).ordinal()];
	}

	/**
	 * Needs a current message. The macros are merged into it, replacing equal keys, and recorded
	 * in its processing trace.
	 */
	public void addMTAMacros(Properties properties) {
		message.getMacros().putAll(properties);
		message.getProcessingTrace().info("MTA macros: %s", properties);
	}

	public void info(String text) {
		((ILogger) context.get(ILogger.class)).info(text);
	}

	/**
	 * The trace is written only while a message exists, so an exception before envfrom or after
	 * the message is dropped reaches only the logger.
	 */
	public void exception(Exception ex) {
		((ILogger) context.get(ILogger.class)).exception(ex);
		if (message != null) {
			message.getProcessingTrace().exception(ex);
		}
	}
}
