/*
 * Decides, at end of message, what the milter does with each mail by running the configured rules
 * against it. The data receiver supplies settings and license on every call, so edits reach the
 * next message. Processing stops early with ACCEPT when the license is missing or invalid, when
 * the message carries the auto-forward marker, or when it is tagged as sent by this system.
 * Otherwise the message gets a per-message context whose logger is its processing trace.
 * Attachments are scanned, then ActionCollector builds the action list from the rules group, and
 * ActionExecutor runs it to produce the returned status.
 */
package msh.tp.milter;

import com.sendmail.jilter.JilterEOMActions;
import com.sendmail.jilter.JilterStatus;

import java.util.Properties;

import msh.app.lib.Message;
import msh.app.lib.MessageDump;
import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.helpers.BufferedReadFileToString;
import msh.app.lib.helpers.MessageHelper;
import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IServerConfig;
import msh.app.lib.license.iface.ILicense;
import msh.app.lib.license.iface.ILicenseValid;
import msh.app.lib.log.MessageLogger;
import msh.app.lib.log.iface.IMessageLogger;
import msh.app.lib.log.iface.IMessageProcessingTrace;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.lib.protector.iface.IVariablesCounter;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.app.milter.MilterHandlerAdapter;
import msh.app.milter.MilterLogger;
import msh.app.milter.actions.MilterMessageActions;
import msh.lib.base.ContextAdapter;
import msh.lib.base.SearchPatternType;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.tp.lib.DEFS;
import msh.tp.lib.action.ActionCollector;
import msh.tp.lib.action.ActionExecutor;
import msh.tp.lib.settings.iface.IMilterSettings;
import msh.tp.lib.settings.iface.IRulesGroup;
import msh.tp.milter.context.Context;
import msh.tp.milter.iface.IDataReceiver;

public class MilterHandler extends MilterHandlerAdapter {
	private final IDataReceiver dataReceiver;
	
	public MilterHandler(IContext ctx, IDataReceiver dataReceiver) {
		super(ctx);
		this.dataReceiver = dataReceiver;
	}
	
	@Override
	public JilterStatus eom(JilterEOMActions eomActions, Properties properties) {
		// Only the action executor's result replaces this, so any exception caught below ends with
		// CONTINUE.
		IMilterHandlerStatus handlerStatus = MilterHandlerStatus.CONTINUE;
		try {  	
			IEnvContext env = (IEnvContext)Context.getInstance().get(IEnvContext.class);
			if (env == null) throw new UnsupportedOperationException("[INTERNAL ERROR] Provide valid IEnvContext!");
			IMilterSettings settings = (IMilterSettings)dataReceiver.getSettings();

			IServerConfig serverConfig = settings.getServerConfig();
			// Logger options are reapplied from the current server config on every message, so a
			// settings change takes effect without a restart.
			MilterLogger logger = (MilterLogger)context.get(ILogger.class);
			if (logger != null) {
				logger.setEnabled(serverConfig.isDiagnosticsEnabled());
				logger.setOnlyErrors(serverConfig.isStoreOnlyErrors());
				logger.setMaxHourOld(serverConfig.getLogsOld());
			}
			
			// A missing license, missing validity or a false value each accept the message
			// unprocessed; these are the only paths that pass false to status.
			ILicense license = dataReceiver.getLicense();
			if (license == null) return status(MilterHandlerStatus.ACCEPT, false);
			ILicenseValid valid = license.getValid();
			if (valid == null) return status(MilterHandlerStatus.ACCEPT, false);
			if (!valid.getValue()) 
				return status(MilterHandlerStatus.ACCEPT, false);
			
			// Set only once the license checks have passed.
			canDeinit = true; 
			
	 		addMTAMacros(properties);
			
	 		// DEBUGGING
			String pathToDumpedMessage = null;
			// A dump is written only when dumping is enabled and the subject matches the
			// configured phrase with the EXACT pattern type; otherwise the path stays null.
			boolean dumpMessages = serverConfig.isDumpMessagesEnabled();
			if (dumpMessages) {
				info("Dump messages enabled.");
				IMessage message = getMessage();
				String subject = MessageHelper.getSubject(message);
				boolean phraseInSubject = RegexHelper.match(
						SearchPatternType.EXACT, 
						subject, 
						serverConfig.getPhraseInSubject(), false);
				if (phraseInSubject) {
					MessageDump dump = new MessageDump(context);
					pathToDumpedMessage = dump.proceed(message);
					info(String.format("Phrase '%s' found in subject. Message dumped to: %s", serverConfig.getPhraseInSubject(), pathToDumpedMessage));
				} else {
					info(String.format("Phrase '%s' not found in subject.", serverConfig.getPhraseInSubject()));
				}
			}
			
			// LOOP SAFE
			IMimeHeader idHeader = getMessage().getHeaders().getHeader("X-MSH-Id");
			// An existing X-MSH-Id header is adopted as the message id; otherwise the current id
			// is added as that header, so a message passing through again keeps the same id.
			if (idHeader != null) getMessage().setId(idHeader.getValue());
			else eomActions.addheader("X-MSH-Id", getMessage().getId()); 

			// Load rules and prepare the message context
			IRulesGroup rulesGroup = settings.getRulesGroup();
			IMessageLogger messageLogger = (IMessageLogger)Context.getInstance().get(IMessageLogger.class);
			// A message logger is required; when it is a MessageLogger it gets the same
			// diagnostics settings as the milter logger.
			if(messageLogger == null) throw new UnsupportedOperationException("PROVIDE VALID IMESSAGELOGGER"); 
			if (messageLogger instanceof MessageLogger) {
				MessageLogger ml = (MessageLogger)messageLogger;
				ml.setEnabled(serverConfig.isDiagnosticsEnabled());
				ml.setMaxHourOld(serverConfig.getLogsOld());
				ml.setOnlyErrors(serverConfig.isStoreOnlyErrors());
			}
			
			Message msg = getMessage();
			IMessageProcessingTrace messageTrace = msg.getProcessingTrace();
			// Collector and executor get this context rather than the global one, and its ILogger
			// is the message's trace, so their log lines land in that trace.
			ContextAdapter messageCtx = new ContextAdapter();
			messageCtx.put(ILogger.class, messageTrace);
			messageCtx.put(IEnvContext.class, Context.getInstance().get(IEnvContext.class));
			messageCtx.put(IMessageCountProtector.class, Context.getInstance().get(IMessageCountProtector.class));
			messageCtx.put(BufferedReadFileToString.class, Context.getInstance().get(BufferedReadFileToString.class));
			messageCtx.put(IVariablesCounter.class, Context.getInstance().get(IVariablesCounter.class));
			messageCtx.put(TemplatesDescCollection.class, settings.getTemplateDescCollection());
			// Installed before collecting and executing so that actions can change the message
			// through the end-of-message actions.
			msg.setMilterActions(new MilterMessageActions(eomActions));
			
			// NO LOOP
			IMimeHeader autoForwardHeader = msg.getHeaders().getHeader(DEFS.ACTION_FORWARD_AUTO_HEADER_NAME);
			if (autoForwardHeader != null && StringHelper.equal(autoForwardHeader.getValue(), DEFS.ACTION_FORWARD_AUTO_HEADER_VALUE)) {
				// A null value at index 1 removes the first occurrence of the marker header under
				// milter header-change rules, then the message is accepted without running rules.
				eomActions.chgheader(DEFS.ACTION_FORWARD_AUTO_HEADER_NAME, 1, null);
				messageTrace.info(String.format("%s auto forward. Skipping processing.", DEFS.APP_NAME));
				return status(MilterHandlerStatus.ACCEPT, true);
			}
					
			IMimeHeader mshTypeHeader = getMessage().getHeaders().getHeader("X-MSH-Type");
			if (mshTypeHeader != null) {
				String value = mshTypeHeader.getValue();
				// If the environment has no value for this key, the own-system check never matches
				// and processing continues.
				String constant = env.get(DEFS.MIME_HEADER_NAME_MSH_TYPE_NEW_MESSAGE);
				if (constant != null 
						&& StringHelper.equal(value, constant)) {
					messageTrace.info("Message sent by own system. Skipping");
					eomActions.chgheader("X-MSH-Type", 1, null);
					return status(MilterHandlerStatus.ACCEPT, true);
				}
			}
			
			// LOG DUMPED MESSAGE FILE
			if (pathToDumpedMessage != null) {
				// Recorded only for messages that reached this point, so skipped messages do not
				// show the dump path in their trace.
				messageTrace.info("Message dumped to: %s", pathToDumpedMessage);
			}

			// CONTINUE OTHERWISE..
			messageTrace.info("-- PREPROCESSING --");
			// Attachments are scanned and stored before collecting, so rules can see them.
			IAttachmentCollection attachments = MessageHelper.scanForAttachments(messageTrace, msg);
			msg.setAttachmentCollection(attachments);
						
			messageTrace.info("-- COLLECTING ACTIONS --");
			ActionCollector collector = new ActionCollector(messageCtx, msg);
			IActionDescCollection actions = collector.proceed(rulesGroup);
				
			messageTrace.info("-- EXECUTING ACTIONS --");
			ActionExecutor actionExecutor = new ActionExecutor(messageCtx, msg, license);
			// The executor's status becomes the final result of the call.
			handlerStatus = actionExecutor.proceed(actions);	
					
		} catch (Exception exc) {
			// The exception is logged and control falls through to return CONTINUE with true.
			exception(exc);
		}
		return status(handlerStatus, true);
	}
}
