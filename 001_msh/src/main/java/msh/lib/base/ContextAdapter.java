/*
 * Stores one object per class key in a synchronized map, so concurrent get and put calls are
 * serialized. A repeated put replaces the value, and an absent key gives null.
 */
package msh.lib.base;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import msh.lib.base.iface.IContext;

public class ContextAdapter implements IContext {
    private final Map<Class<?>, Object> values = Collections.synchronizedMap(new HashMap<Class<?>, Object>());

    @Override
    public Object get(Class<?> key) {
        return values.get(key);
    }

    @Override
    public void put(Class<?> key, Object value) {
        values.put(key, value);
    }
}
