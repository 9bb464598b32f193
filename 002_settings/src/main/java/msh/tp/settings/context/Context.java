/*
 * Hands out one shared Context, created on first use; the null check runs under a static lock so
 * concurrent first calls build only one instance.
 */
package msh.tp.settings.context;

import msh.lib.base.ContextAdapter;
import msh.lib.base.iface.IContext;

public class Context extends ContextAdapter
{
    private static Object lock = new Object();
    private static IContext instance = null;

    private Context() {}

    public static IContext getInstance()
    {
        synchronized (lock)
        {
            if (instance == null)
            {
                instance = new Context();
            }
        }
        return instance;
    }
}
