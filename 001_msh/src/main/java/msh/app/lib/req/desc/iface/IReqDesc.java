/*
 * Common type of every condition descriptor, which must be Serializable.
 */
package msh.app.lib.req.desc.iface;

import java.io.Serializable;

public interface IReqDesc extends Serializable {
}
