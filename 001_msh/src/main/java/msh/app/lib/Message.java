/*
 * Keeps one mail message as a milter receives it: the envelope sender and recipients, an ordered
 * header list, raw body bytes and the MTA's macros. Each header or recipient edit updates the
 * local data and, once milter actions are set, the MTA too. Header edits also reach the cached
 * MimeMessage when one exists. Actions edit the MIME tree from getMimeMessage, which is parsed
 * from getRawBytes, and then call saveMimeChanges to write the headers and body back. handOnBody
 * runs once at the end and sends the rebuilt body to the MTA only if such a save happened.
 */
package msh.app.lib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.log.MessageProcessingTrace;
import msh.app.lib.log.iface.IMessageProcessingTrace;
import msh.app.milter.actions.MilterMessageActions;
import msh.lib.base.helpers.MiscHelper;

public class Message implements IMessage {
    /**
     * Only these headers are copied from the saved MIME tree back to the header list and the MTA;
     * any other header the tree changes keeps its listed value.
     */
    private static final List<String> CONTENT_HEADERS = Arrays.asList("MIME-Version", "Content-Type",
            "Content-Transfer-Encoding");

    private String id = MiscHelper.getGUID();
    private final String envSender;
    private final List<String> envRecipients = new ArrayList<>();
    private final IMimeHeaderCollection headers = new MimeHeaderCollection();
    /**
     * The body as the MTA streams it, without headers; getRawBytes joins it to the header list,
     * and saveMimeChanges replaces it.
     */
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private final IMessageProcessingTrace trace = new MessageProcessingTrace();
    private final Properties macros = new Properties();
    /**
     * Null until setMilterActions; while it is null, edits change only local data and nothing
     * reaches the MTA.
     */
    private MilterMessageActions milterActions;
    private IAttachmentCollection attachments = new AttachmentCollection();
    private MimeMessage mime;
    private boolean bodyChanged;

    public Message(String envSender) {
        this.envSender = envSender;
    }

    /** The MTA's macros seen for this message. */
    public Properties getMacros() {
        return macros;
    }

    /** Appends body bytes as the MTA sends them. */
    public void appendBody(byte[] bytes) {
        body.write(bytes, 0, bytes.length);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getEnvSender() {
        return envSender;
    }

    @Override
    public List<String> getEnvRecipients() {
        return envRecipients;
    }

    @Override
    public void addEnvRecipient(String recipient) throws Exception {
        envRecipients.add(recipient);
        if (milterActions != null) {
            milterActions.addRecipient(recipient);
        }
    }

    @Override
    public void removeEnvRecipient(String recipient) throws Exception {
        // List.remove drops only the first equal entry and does nothing if there is none; the MTA
        // is asked to remove the address either way.
        envRecipients.remove(recipient);
        if (milterActions != null) {
            milterActions.removeRecipient(recipient);
        }
    }

    @Override
    public IMimeHeaderCollection getHeaders() {
        return headers;
    }

    @Override
    public void setHeader(String name, String value) throws Exception {
        // The lookup ignores case and finds the first header of that name; when there is none, the
        // header is added instead.
        IMimeHeader header = headers.getHeader(name);
        if (header == null) {
            addHeader(name, value);
            return;
        }
        header.setValue(value);
        if (mime != null) {
            mime.setHeader(name, value);
        }
        if (milterActions != null) {
            milterActions.changeHeader(name, 1, value);
        }
    }

    @Override
    public void addHeader(String name, String value) throws Exception {
        headers.add(new MimeHeader(name, value));
        if (mime != null) {
            mime.addHeader(name, value);
        }
        if (milterActions != null) {
            milterActions.addHeader(name, value);
        }
    }

    /** Removes every header of that name, the MTA's from the last one back. */
    @Override
    public void removeHeader(String name) throws Exception {
        int count = 0;
        // Walks backward so that removing an entry does not shift the positions still to be
        // checked; count ends as the number of headers of that name.
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).getName().equalsIgnoreCase(name)) {
                headers.remove(i);
                count++;
            }
        }
        if (mime != null) {
            mime.removeHeader(name);
        }
        // Milter header indexes count from 1 among headers of the same name. Going from count down
        // to 1 keeps each index valid, whereas deleting index 1 first would renumber the rest.
        // Example: three Received headers give calls for 3, 2 and 1.
        for (int index = count; index > 0 && milterActions != null; index--) {
            milterActions.changeHeader(name, index, null);
        }
    }

    @Override
    public byte[] getRawBytes() {
        // Each header is written as "Name: value" plus CRLF in list order, then a blank CRLF line,
        // then the body bytes unchanged. Example: Subject=Hi and body "x" give "Subject:
        // Hi\r\n\r\nx".
        StringBuilder text = new StringBuilder();
        for (IMimeHeader header : headers) {
            text.append(header.getName()).append(": ").append(header.getValue()).append("\r\n");
        }
        byte[] head = text.append("\r\n").toString().getBytes(StandardCharsets.UTF_8);
        byte[] result = Arrays.copyOf(head, head.length + body.size());
        System.arraycopy(body.toByteArray(), 0, result, head.length, body.size());
        return result;
    }

    @Override
    public long getSize() {
        return getRawBytes().length;
    }

    @Override
    public IMessageProcessingTrace getProcessingTrace() {
        return trace;
    }

    @Override
    public void setMilterActions(MilterMessageActions milterActions) {
        this.milterActions = milterActions;
    }

    @Override
    public IAttachmentCollection getAttachmentCollection() {
        return attachments;
    }

    @Override
    public void setAttachmentCollection(IAttachmentCollection attachments) {
        this.attachments = attachments;
    }

    @Override
    public MimeMessage getMimeMessage() throws MessagingException {
        if (mime == null) {
            mime = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(getRawBytes())) {
                @Override
                protected void updateMessageID() {
                }
            };
        }
        return mime;
    }

    @Override
    public void saveMimeChanges() throws Exception {
        MimeMessage changed = getMimeMessage();
        changed.saveChanges();
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        changed.writeTo(whole);
        // The tree already holds its new headers: only the message's own list and the MTA learn them.
        mime = null;
        // A content header absent from the tree removes every listed copy. A differing value is
        // set, which also adds it when the list lacks it. Example: after an attachment is added,
        // Content-Type changes from text/plain to multipart/mixed with a boundary, and that value
        // is sent to the MTA.
        for (String name : CONTENT_HEADERS) {
            String value = changed.getHeader(name, null);
            IMimeHeader header = headers.getHeader(name);
            if (value == null) {
                removeHeader(name);
            } else if (header == null || !MimeUtility.unfold(value).equals(header.getValue())) {
                // Unfolded: the milter protocol takes no CRLF inside a header value.
                setHeader(name, MimeUtility.unfold(value));
            }
        }
        mime = changed;
        body.reset();
        // ISO-8859-1 maps each byte to one char, so the char index of the first blank line equals
        // its byte index; adding 4 skips the CRLF CRLF so that only the body is kept.
        int start = whole.toString("ISO-8859-1").indexOf("\r\n\r\n") + 4;
        body.write(whole.toByteArray(), start, whole.size() - start);
        bodyChanged = true;
    }

    @Override
    public void handOnBody() throws Exception {
        // An unchanged body is never resent, and with no milter actions nothing is sent.
        if (bodyChanged && milterActions != null) {
            milterActions.replaceBody(body.toByteArray());
        }
    }
}
