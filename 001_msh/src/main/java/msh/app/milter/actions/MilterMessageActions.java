package msh.app.milter.actions;

import com.sendmail.jilter.JilterEOMActions;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Hands the changes made to a message on to the MTA. */
public class MilterMessageActions {
	private final JilterEOMActions eomActions;

	public MilterMessageActions(JilterEOMActions eomActions) {
		this.eomActions = eomActions;
	}

	public void addHeader(String name, String value) throws IOException {
		eomActions.addheader(name, value);
	}

	/** A null value removes the index-th (from 1) header of that name. */
	public void changeHeader(String name, int index, String value) throws IOException {
		eomActions.chgheader(name, index, value);
	}

	public void addRecipient(String recipient) throws IOException {
		eomActions.addrcpt(recipient);
	}

	public void removeRecipient(String recipient) throws IOException {
		eomActions.delrcpt(recipient);
	}

	public void replaceBody(byte[] body) throws IOException {
		eomActions.replacebody(ByteBuffer.wrap(body));
	}
}
