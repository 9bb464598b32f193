/*
 * Holds when an address parsed from the To or Cc headers matches the pattern. anyAddress is shared
 * with the sender check, which passes From instead.
 */
package msh.app.lib.req;

import javax.mail.internet.InternetAddress;

import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.req.desc.iface.IMessageRecipientReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.SearchPatternType;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

public class MessageRecipientReq extends ReqAdapter {
    public MessageRecipientReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) throws Exception {
        IMessageRecipientReqDesc d = (IMessageRecipientReqDesc) desc;
        return anyAddress(message, "To|Cc", d.getPatternType(), d.getPattern());
    }

    static boolean anyAddress(IMessage message, String names, SearchPatternType type, String pattern) throws Exception {
        boolean found = false;
        for (IMimeHeader h : message.getHeaders()) {
            // names is an alternation matched against the whole header name, ignoring case, so
            // "To|Cc" accepts "cc" but not "Reply-To".
            if (h.getName().matches("(?i)" + names)) {
                // The header value is parsed non-strictly. Every address is tested, and |= keeps
                // scanning after a match.
                for (InternetAddress a : InternetAddress.parseHeader(h.getValue(), false)) {
                    found |= RegexHelper.match(type, a.getAddress(), pattern, false);
                }
            }
        }
        return found;
    }
}
