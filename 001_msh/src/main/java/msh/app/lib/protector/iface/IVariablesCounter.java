/*
 * Declares no methods, so any class can implement it.
 */
package msh.app.lib.protector.iface;

public interface IVariablesCounter {
}
