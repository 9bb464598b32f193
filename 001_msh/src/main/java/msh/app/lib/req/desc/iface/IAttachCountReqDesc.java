/*
 * What the attachment count check reads: the limit and its direction.
 */
package msh.app.lib.req.desc.iface;

public interface IAttachCountReqDesc extends IReqDesc {
    long getLimit();

    boolean isGreater();
}
