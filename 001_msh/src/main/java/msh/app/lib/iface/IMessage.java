package msh.app.lib.iface;

import java.util.List;

import javax.mail.internet.MimeMessage;

import msh.app.lib.log.iface.IMessageProcessingTrace;
import msh.app.milter.actions.MilterMessageActions;

/**
 * A message as the MTA hands it over. Changes made through it are handed on to the MTA by the
 * milter actions set on it.
 */
public interface IMessage {
    String getId();

    void setId(String id);

    String getEnvSender();

    List<String> getEnvRecipients();

    void addEnvRecipient(String recipient) throws Exception;

    void removeEnvRecipient(String recipient) throws Exception;

    IMimeHeaderCollection getHeaders();

    /** Changes the first header of that name, or adds it when there is none. */
    void setHeader(String name, String value) throws Exception;

    void addHeader(String name, String value) throws Exception;

    void removeHeader(String name) throws Exception;

    /** The raw message: headers, an empty line, the body. */
    byte[] getRawBytes();

    long getSize();

    IMessageProcessingTrace getProcessingTrace();

    void setMilterActions(MilterMessageActions actions);

    IAttachmentCollection getAttachmentCollection();

    void setAttachmentCollection(IAttachmentCollection attachments);

    /** The MIME tree, parsed once; attachment changes are made in it, then saveMimeChanges. */
    MimeMessage getMimeMessage() throws Exception;

    /** Takes the body and content headers of the changed MIME tree as the message's own. */
    void saveMimeChanges() throws Exception;

    /** Tells the MTA the body, if saveMimeChanges changed it: once, after all actions. */
    void handOnBody() throws Exception;
}
