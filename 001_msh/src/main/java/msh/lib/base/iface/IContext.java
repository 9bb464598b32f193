/*
 * A registry of objects keyed by Class, filled by the milter's init.
 */
package msh.lib.base.iface;

public interface IContext {
    Object get(Class<?> key);

    void put(Class<?> key, Object value);
}
