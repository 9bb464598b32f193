/*
 * What the recipient count check reads: the limit and its direction.
 */
package msh.app.lib.req.desc.iface;

public interface IMessageRecipientsCountReqDesc extends IReqDesc {
    long getLimit();

    boolean isGreater();
}
