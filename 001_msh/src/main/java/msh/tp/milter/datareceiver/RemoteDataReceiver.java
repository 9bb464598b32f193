/*
 * Fetches settings and license over Java RMI from a registry on the local host.
 */
package msh.tp.milter.datareceiver;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import msh.app.lib.license.iface.ILicense;
import msh.app.lib.settings.IServerSettings;
import msh.lib.base.MilterCredentials;
import msh.lib.base.cmdline.CommandLineArgs;
import msh.tp.lib.DEFS;
import msh.tp.lib.settings.iface.IServerSettingsRemote;
import msh.tp.milter.context.Context;
import msh.tp.milter.iface.IDataReceiver;

public class RemoteDataReceiver implements IDataReceiver {
	/**
	 * Cached after first lookup, so later changes to the port argument have no effect.
	 */
	private Registry reg = null;

	public RemoteDataReceiver() throws RemoteException {
		
	}
	
	public Registry getRegistry() throws RemoteException {
		if (reg == null) {
			// Default port, used when there are no command-line args or settings-port-in is absent
			// or empty; a value such as 2000 selects that port instead, and a non-numeric value
			// throws NumberFormatException.
			int port = 1101;
			CommandLineArgs args = (CommandLineArgs)Context.getInstance().get(CommandLineArgs.class);
			if (args != null) {
				String portStr = args.get("settings-port-in");
				if (portStr != null && !portStr.isEmpty()) {
					port = Integer.parseInt(portStr);
				}
			}
			reg = LocateRegistry.getRegistry(port);		
		}
		return reg;
	}
	
	@Override
	public IServerSettings getSettings() throws RemoteException, NotBoundException {
		// The binding is looked up on every call rather than cached, so a restarted settings
		// server is found again.
		Remote remote = getRegistry().lookup(DEFS.RMI_SETTINGS);
		IServerSettingsRemote stub = IServerSettingsRemote.class.cast(remote);
		// Settings are requested with a fresh MilterCredentials object on each call.
		return stub.getServerSettings(new MilterCredentials());
	}
	
	@Override
	public ILicense getLicense() throws RemoteException, NotBoundException {
		Remote remote = getRegistry().lookup(DEFS.RMI_SETTINGS);
		IServerSettingsRemote stub = IServerSettingsRemote.class.cast(remote);
		return stub.getLicense();
	}	
}
