/*
 * Holds when some header whose name equals the descriptor's header name, ignoring case, has a
 * value matching the pattern. Headers with other names are never tested.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IMessageHeaderReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

public class MessageHeaderReq extends ReqAdapter {
    public MessageHeaderReq(IContext context, IMessage message) {
        super(context, message);
    }

    @Override
    public boolean match(IReqDesc desc) {
        IMessageHeaderReqDesc d = (IMessageHeaderReqDesc) desc;
        return message.getHeaders().stream().anyMatch(h -> h.getName().equalsIgnoreCase(d.getHeaderName())
                && RegexHelper.match(d.getPatternType(), h.getValue(), d.getPattern(), false));
    }
}
