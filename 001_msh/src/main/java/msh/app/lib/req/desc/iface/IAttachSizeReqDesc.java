/*
 * What the attachment size check reads: the limit and its direction.
 */
package msh.app.lib.req.desc.iface;

public interface IAttachSizeReqDesc extends IReqDesc {
    long getLimit();

    boolean isGreater();
}
