/*
 * Application-wide constants: fixed identifiers, the application name and version, plus header
 * names and values built from MiscHelper.getGUID() during class initialization, so they stay
 * constant while the class is loaded.
 */
package msh.tp.lib;

import msh.lib.base.VersionInfo;
import msh.lib.base.helpers.MiscHelper;
import msh.lib.base.iface.IVersionInfo;

public class DEFS {

	public static final String APP_LICENSE_ID = "LIC-4D9BB4C81CC44A50B9A745DAA72FB44A";
	public static final String RMI_SETTINGS = "RMI-6859DE6643C94C4FA7D4ACF1226B3285";
	public static final String COMPANY_WEB_SITE = "www.vendor.example";
	public static final String APP_NAME = "MSH Traffic Policy";
	public static final IVersionInfo APP_VERSION = new VersionInfo("1.9.35");
	/**
	 * Header that ActionExecutor adds to every forwarded message; its value is this run's own.
	 */
	public static final String ACTION_FORWARD_AUTO_HEADER_NAME = "X-MSH-TP";
	public static final String ACTION_FORWARD_AUTO_HEADER_VALUE = "auto-forward-" + MiscHelper.getGUID();
	public static final String MIME_HEADER_NAME_MSH_TYPE_NEW_MESSAGE = MiscHelper.getGUID();
	/**
	 * ActionExecutor sends this as the X-MSH-Type value on messages that NewMessageAction creates.
	 */
	public static final String MIME_HEADER_VALUE_MSH_TYPE_NEW_MESSAGE = "new-message-" + MiscHelper.getGUID();
}
