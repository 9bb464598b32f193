/*
 * Builds the executor that applies mail actions to one message. The constructor registers, with
 * ActionExecutorBase, one action instance for each action descriptor class, and nearly every
 * action receives getMessage(). It requires an IEnvContext and a TemplatesDescCollection in the
 * context and throws when either is absent. The template-driven actions get the templates
 * directory that env stores under IO.DIRPATH_TEMPLATES. After the actions run, postProcessing
 * changes the subject only under a Demo license, shuffling its words.
 */
package msh.tp.lib.action;

import java.util.ArrayList;
import java.util.Random;

import javax.mail.internet.MimeUtility;

import msh.app.lib.MimeHeader;
import msh.app.lib.MimeHeaderCollection;
import msh.app.lib.action.ActionExecutorBase;
import msh.app.lib.action.AttachAddAction;
import msh.app.lib.action.AttachCompressAction;
import msh.app.lib.action.AttachRemoveNameAction;
import msh.app.lib.action.AttachRemoveSizeAction;
import msh.app.lib.action.AttachRemoveTypeAction;
import msh.app.lib.action.AttachSaveAction;
import msh.app.lib.action.AttachStripAction;
import msh.app.lib.action.BlockMessageAction;
import msh.app.lib.action.EnvRecipientAddAction;
import msh.app.lib.action.EnvRecipientRemoveAction;
import msh.app.lib.action.ForwardMessageAction;
import msh.app.lib.action.HeaderAddAction;
import msh.app.lib.action.HeaderModifyAction;
import msh.app.lib.action.HeaderRemoveAction;
import msh.app.lib.action.MoveAllRecipientsToBccAction;
import msh.app.lib.action.NewMessageAction;
import msh.app.lib.action.RunExecAction;
import msh.app.lib.action.SleepAction;
import msh.app.lib.action.SubjectModifyAction;
import msh.app.lib.action.SubjectReplaceAction;
import msh.app.lib.action.desc.AttachAddActionDesc;
import msh.app.lib.action.desc.AttachCompressActionDesc;
import msh.app.lib.action.desc.AttachRemoveNameActionDesc;
import msh.app.lib.action.desc.AttachRemoveSizeActionDesc;
import msh.app.lib.action.desc.AttachRemoveTypeActionDesc;
import msh.app.lib.action.desc.AttachSaveActionDesc;
import msh.app.lib.action.desc.AttachStripActionDesc;
import msh.app.lib.action.desc.BlockMessageActionDesc;
import msh.app.lib.action.desc.EnvRecipientAddActionDesc;
import msh.app.lib.action.desc.EnvRecipientRemoveActionDesc;
import msh.app.lib.action.desc.ForwardMessageActionDesc;
import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.desc.HeaderModifyActionDesc;
import msh.app.lib.action.desc.HeaderRemoveActionDesc;
import msh.app.lib.action.desc.MoveAllRecipientsToBccActionDesc;
import msh.app.lib.action.desc.NewMessageActionDesc;
import msh.app.lib.action.desc.RunExecActionDesc;
import msh.app.lib.action.desc.SleepActionDesc;
import msh.app.lib.action.desc.SubjectModifyActionDesc;
import msh.app.lib.action.desc.SubjectReplaceActionDesc;
import msh.app.lib.helpers.MessageHelper;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.license.iface.ILicense;
import msh.app.lib.license.iface.LicenseType;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.lib.base.ContextAdapter;
import msh.lib.base.iface.IEnvContext;
import msh.tp.lib.DEFS;
import msh.tp.lib.IO;

public class ActionExecutor extends ActionExecutorBase {

	/**
	 * Consulted only in postProcessing; any type other than Demo leaves the message untouched.
	 */
	private final ILicense license;

	public ActionExecutor(ContextAdapter ctx, IMessage message, ILicense license) throws CloneNotSupportedException {
		super(ctx, message);
		this.license = license;
		// Both lookups run before any action is registered, so a missing dependency makes
		// construction fail instead of leaving a partly filled executor.
		IEnvContext env = (IEnvContext) ctx.get(IEnvContext.class);
		if (env == null) {
			throw new UnsupportedOperationException("PROVIDE VALID IENVCONTEXT!");
		}
		TemplatesDescCollection templates = (TemplatesDescCollection) ctx.get(TemplatesDescCollection.class);
		if (templates == null) {
			throw new UnsupportedOperationException("PROVIDE VALID TEMPLATES!");
		}
		// Each descriptor class is mapped to the action that handles it; SleepAction alone
		// receives no message.
		add(AttachAddActionDesc.class, new AttachAddAction(ctx, getMessage()));
		add(AttachCompressActionDesc.class, new AttachCompressAction(ctx, getMessage()));
		add(AttachRemoveNameActionDesc.class, new AttachRemoveNameAction(ctx, getMessage()));
		add(AttachRemoveSizeActionDesc.class, new AttachRemoveSizeAction(ctx, getMessage()));
		add(AttachRemoveTypeActionDesc.class, new AttachRemoveTypeAction(ctx, getMessage()));
		add(AttachStripActionDesc.class,
				new AttachStripAction(ctx, getMessage(), env.get(IO.DIRPATH_TEMPLATES), templates));
		add(AttachSaveActionDesc.class, new AttachSaveAction(ctx, getMessage()));
		add(BlockMessageActionDesc.class, new BlockMessageAction(ctx, getMessage()));
		add(EnvRecipientAddActionDesc.class, new EnvRecipientAddAction(ctx, getMessage()));
		add(EnvRecipientRemoveActionDesc.class, new EnvRecipientRemoveAction(ctx, getMessage()));
		add(HeaderAddActionDesc.class, new HeaderAddAction(ctx, getMessage()));
		add(HeaderModifyActionDesc.class, new HeaderModifyAction(ctx, getMessage()));
		add(HeaderRemoveActionDesc.class, new HeaderRemoveAction(ctx, getMessage()));
		add(SubjectModifyActionDesc.class, new SubjectModifyAction(ctx, getMessage()));
		add(SleepActionDesc.class, new SleepAction(ctx));
		add(SubjectReplaceActionDesc.class, new SubjectReplaceAction(ctx, getMessage()));
		// Every forwarded message carries X-MSH-TP with this run's own value.
		IMimeHeaderCollection headers = new MimeHeaderCollection();
		// A fresh single-header collection for each executor, handed only to ForwardMessageAction.
		headers.add(new MimeHeader(DEFS.ACTION_FORWARD_AUTO_HEADER_NAME, DEFS.ACTION_FORWARD_AUTO_HEADER_VALUE));
		add(ForwardMessageActionDesc.class,
				new ForwardMessageAction(ctx, getMessage(), headers, templates, env.get(IO.DIRPATH_TEMPLATES)));
		add(RunExecActionDesc.class, new RunExecAction(ctx, getMessage()));
		// The header name here is the literal "X-MSH-Type", paired with the value that DEFS
		// generated at load time.
		add(NewMessageActionDesc.class, new NewMessageAction(ctx, getMessage(), env.get(IO.DIRPATH_TEMPLATES),
				templates, new MimeHeader("X-MSH-Type",
						DEFS.MIME_HEADER_VALUE_MSH_TYPE_NEW_MESSAGE)));
		add(MoveAllRecipientsToBccActionDesc.class, new MoveAllRecipientsToBccAction(ctx, getMessage()));
	}

	@Override
	protected void postProcessing() {
		IMessage message = getMessage();
		try {
			if (license.getType() != LicenseType.Demo) {
				return;
			}
			info("DEMO MODE: shuffle the subject...");

			// The split is on single whitespace characters, so repeated spaces give empty tokens;
			// for example "a  b" gives ["a", "", "b"], and an empty token later adds an extra
			// space.
			String subject = MessageHelper.getSubject(message);
			String[] tokens = subject.split("\\s");
			ArrayList<String> list = new ArrayList<>();
			for (String s : tokens) {
				list.add(s);
			}
			Random rand = new Random();
			StringBuilder builder = new StringBuilder();
			// Each pass removes a random token from those still left, so each token appears once;
			// for [x, y, z] the index is drawn from 0..2, then from 0..1, and finally 0 is taken.
			for (int count = tokens.length - 1; count >= 0; count--) {
				// obtain a number between [0 - count].
				builder.append(list.remove(rand.nextInt(count + 1)));
				builder.append(" ");
			}
			// trim drops the space appended after the last token.
			subject = builder.toString().trim();

			info(String.format("Shuffled subject: %s", MimeUtility.encodeText(subject)));
			// Encoded so that non-ASCII words survive as a MIME encoded-word.
			message.setHeader("Subject", MimeUtility.encodeText(subject));
		} catch (Exception e) {
			// Any failure, such as a null subject reaching split or an encoding error, falls back
			// to appending a demo marker to the original subject; if that also fails, the
			// exception is swallowed and the subject stays unchanged.
			try {
				String subject = MessageHelper.getSubject(message);
				message.setHeader("Subject", String.format("%s (MSH Traffic Policy DEMO MODE)", subject));
			} catch (Exception ex) {
			}
		}

	}

}
