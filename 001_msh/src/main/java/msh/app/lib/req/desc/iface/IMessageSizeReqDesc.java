/*
 * What the message size check reads: the limit and its direction.
 */
package msh.app.lib.req.desc.iface;

public interface IMessageSizeReqDesc extends IReqDesc {
    long getLimit();

    boolean isGreater();
}
