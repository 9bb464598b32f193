/*
 * Each key is set once from MiscHelper.getGUID() at class load; ActionExecutor reads
 * DIRPATH_TEMPLATES through env.get.
 */
package msh.tp.lib;

import msh.lib.base.helpers.MiscHelper;

public class IO {
	public static final String DIRPATH_BIN = MiscHelper.getGUID();
	public static final String FILENAME_SETTINGS = MiscHelper.getGUID();
	public static final String FILENAME_LICENSE = MiscHelper.getGUID();
	public static final String DIRPATH_TEMPLATES = MiscHelper.getGUID();
}
