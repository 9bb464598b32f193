/*
 * What the time range check reads: from and to as HH:mm strings.
 */
package msh.app.lib.req.desc.iface;

public interface ITimeRangeReqDesc extends IReqDesc {
    String getFrom();

    String getTo();
}
