/*
 * Builds the set of requirement evaluators that can test one message: the constructor passes the
 * context and message to the base class, then pairs each requirement-descriptor type with an
 * evaluator created for that same context and message. Callers reach these evaluators through
 * members inherited from the base class, and this class only fills that registry. Adding a new
 * requirement kind means adding one more pairing in the constructor.
 */
package msh.tp.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.AttachCountReq;
import msh.app.lib.req.AttachNameReq;
import msh.app.lib.req.AttachSizeReq;
import msh.app.lib.req.AttachTypeReq;
import msh.app.lib.req.EnvParticipantReq;
import msh.app.lib.req.EnvSenderReq;
import msh.app.lib.req.MessageCountBasedOnRecipientReq;
import msh.app.lib.req.MessageCountBasedOnSenderReq;
import msh.app.lib.req.MessageHeaderReq;
import msh.app.lib.req.MessageKeywordSearchingReq;
import msh.app.lib.req.MessageRecipientReq;
import msh.app.lib.req.MessageRecipientsCountReq;
import msh.app.lib.req.MessageSenderReq;
import msh.app.lib.req.MessageSizeReq;
import msh.app.lib.req.ReqMatcherBase;
import msh.app.lib.req.TimeRangeReq;
import msh.app.lib.req.desc.MessageCountBasedOnRecipientReqDesc;
import msh.app.lib.req.desc.MessageCountBasedOnSenderReqDesc;
import msh.app.lib.req.desc.MessageKeywordSearchingReqDesc;
import msh.app.lib.req.desc.iface.IAttachCountReqDesc;
import msh.app.lib.req.desc.iface.IAttachNameReqDesc;
import msh.app.lib.req.desc.iface.IAttachSizeReqDesc;
import msh.app.lib.req.desc.iface.IAttachTypeReqDesc;
import msh.app.lib.req.desc.iface.IEnvParticipantReqDesc;
import msh.app.lib.req.desc.iface.IEnvSenderReqDesc;
import msh.app.lib.req.desc.iface.IMessageHeaderReqDesc;
import msh.app.lib.req.desc.iface.IMessageRecipientReqDesc;
import msh.app.lib.req.desc.iface.IMessageRecipientsCountReqDesc;
import msh.app.lib.req.desc.iface.IMessageSenderReqDesc;
import msh.app.lib.req.desc.iface.IMessageSizeReqDesc;
import msh.app.lib.req.desc.iface.ITimeRangeReqDesc;
import msh.lib.base.iface.IContext;

/**
 * One instance serves a single message, because every evaluator registered below is bound to the
 * message given to the constructor; testing another message needs a new matcher.
 */
public class ReqMatcher extends ReqMatcherBase {

    public ReqMatcher(final IContext context, final IMessage message) {
        super(context, message);

        // Each key is a descriptor type and each value a fresh evaluator. A new descriptor kind
        // needs both a line here and an evaluator class whose constructor takes the same context
        // and message arguments.
        add(IAttachCountReqDesc.class, new AttachCountReq(context, message));
        add(IAttachNameReqDesc.class, new AttachNameReq(context, message));
        add(IAttachSizeReqDesc.class, new AttachSizeReq(context, message));
        add(IAttachTypeReqDesc.class, new AttachTypeReq(context, message));
        add(IEnvSenderReqDesc.class, new EnvSenderReq(context, message));
        add(IEnvParticipantReqDesc.class, new EnvParticipantReq(context, message));
        add(IMessageHeaderReqDesc.class, new MessageHeaderReq(context, message));
        add(IMessageSizeReqDesc.class, new MessageSizeReq(context, message));
        add(IMessageRecipientReqDesc.class, new MessageRecipientReq(context, message));
        add(IMessageSenderReqDesc.class, new MessageSenderReq(context, message));
        add(ITimeRangeReqDesc.class, new TimeRangeReq(context, message));
        add(IMessageRecipientsCountReqDesc.class, new MessageRecipientsCountReq(context, message));
        // From here on, the keys are the concrete descriptor classes rather than the descriptor
        // interfaces used above. Keep that in mind when pairing these entries with descriptors
        // elsewhere.
        add(MessageCountBasedOnSenderReqDesc.class, new MessageCountBasedOnSenderReq(context, message));
        add(MessageCountBasedOnRecipientReqDesc.class, new MessageCountBasedOnRecipientReq(context, message));
        add(MessageKeywordSearchingReqDesc.class, new MessageKeywordSearchingReq(context, message));
    }
}
