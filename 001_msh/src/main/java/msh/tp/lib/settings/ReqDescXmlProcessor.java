/*
 * Sets up the table that links each requirement-descriptor class to the object that reads and
 * writes its XML form, with sixteen registrations in all. It is the persistence-side counterpart
 * of the requirement matcher: that class pairs descriptor types with evaluators for a message, and
 * this one pairs descriptor classes with XML handlers for the settings file. A requirement kind
 * missing here cannot be handled through this table.
 */
package msh.tp.lib.settings;

import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.desc.AttachCountReqDesc;
import msh.app.lib.req.desc.AttachNameReqDesc;
import msh.app.lib.req.desc.AttachSizeReqDesc;
import msh.app.lib.req.desc.AttachTypeReqDesc;
import msh.app.lib.req.desc.EnvParticipantReqDesc;
import msh.app.lib.req.desc.EnvSenderReqDesc;
import msh.app.lib.req.desc.MessageCountBasedOnRecipientReqDesc;
import msh.app.lib.req.desc.MessageCountBasedOnSenderReqDesc;
import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.req.desc.MessageKeywordSearchingReqDesc;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.req.desc.MessageRecipientsCountReqDesc;
import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.app.lib.req.desc.MessageSizeReqDesc;
import msh.app.lib.req.desc.TimeRangeReqDesc;
import msh.app.lib.xml.ReqDescXmlProcessorBase;
import msh.app.lib.xml.req.AttachCountReqDescXml;
import msh.app.lib.xml.req.AttachNameReqDescXml;
import msh.app.lib.xml.req.AttachSizeReqDescXml;
import msh.app.lib.xml.req.AttachTypeReqDescXml;
import msh.app.lib.xml.req.EnvRecipientReqDescXml;
import msh.app.lib.xml.req.EnvSenderReqDescXml;
import msh.app.lib.xml.req.MessageCountBasedOnRecipientReqDescXml;
import msh.app.lib.xml.req.MessageCountBasedOnSenderReqDescXml;
import msh.app.lib.xml.req.MessageCountReqDescXml;
import msh.app.lib.xml.req.MessageHeaderReqDescXml;
import msh.app.lib.xml.req.MessageKeywordSearchingReqDescXml;
import msh.app.lib.xml.req.MessageRecipientReqDescXml;
import msh.app.lib.xml.req.MessageRecipientsCountReqDescXml;
import msh.app.lib.xml.req.MessageSenderReqDescXml;
import msh.app.lib.xml.req.MessageSizeReqDescXml;
import msh.app.lib.xml.req.TimeRangeReqDescXml;

/**
 * Adding a requirement kind means registering its descriptor class here and its evaluator in the
 * matcher, or one side will lack it.
 */
public class ReqDescXmlProcessor extends ReqDescXmlProcessorBase {

    /**
     * There is no explicit super() call, but Java still runs the base class's no-argument
     * constructor before these registrations.
     */
    public ReqDescXmlProcessor() {

        add(MessageRecipientReqDesc.class, new MessageRecipientReqDescXml());
        add(MessageSenderReqDesc.class, new MessageSenderReqDescXml());
        // The participant descriptor is handled by the class named for the envelope recipient. The
        // key, not the handler's name, decides which descriptor this entry applies to.
        add(EnvParticipantReqDesc.class, new EnvRecipientReqDescXml());
        add(EnvSenderReqDesc.class, new EnvSenderReqDescXml());
        add(AttachCountReqDesc.class, new AttachCountReqDescXml());
        add(AttachNameReqDesc.class, new AttachNameReqDescXml());
        add(AttachSizeReqDesc.class, new AttachSizeReqDescXml());
        add(AttachTypeReqDesc.class, new AttachTypeReqDescXml());
        add(MessageHeaderReqDesc.class, new MessageHeaderReqDescXml());
        // This key comes from the protector package rather than the requirement-descriptor
        // package, and its handler has the shorter message-count name. Keep the two together when
        // moving either class.
        add(MessageCountProtectionReqDesc.class, new MessageCountReqDescXml());
        add(MessageSizeReqDesc.class, new MessageSizeReqDescXml());
        add(TimeRangeReqDesc.class, new TimeRangeReqDescXml());
        add(MessageRecipientsCountReqDesc.class, new MessageRecipientsCountReqDescXml());
        add(MessageCountBasedOnSenderReqDesc.class, new MessageCountBasedOnSenderReqDescXml());
        add(MessageCountBasedOnRecipientReqDesc.class, new MessageCountBasedOnRecipientReqDescXml());
        add(MessageKeywordSearchingReqDesc.class, new MessageKeywordSearchingReqDescXml());
    }
}
