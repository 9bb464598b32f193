/*
 * Holds one process-wide context, created on first request under a static lock so that concurrent
 * callers share a single instance.
 */
package msh.tp.milter.context;

import msh.lib.base.ContextAdapter;
import msh.lib.base.iface.IContext;

public class Context extends ContextAdapter {
	private static Object lock = new Object();
	private static IContext instance = null;
	
	private Context() {}
	
	public static IContext getInstance() {
		synchronized(lock) {
			if (instance == null) {
				instance = new Context();
			}
		}
		return instance;
	}
}
