/*
 * Declares no members; implementing it adds no behaviour to a type.
 */
package msh.app.lib.iface;

public interface IMilterHandlerStatus {
}
