/*
 * Serves settings and license from the local machine, reading settings through a
 * SettingsFileReader and the license through a LicenseManager that both use the context passed to
 * the constructor.
 */
package msh.tp.milter.datareceiver;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import msh.app.lib.license.iface.ILicense;
import msh.app.lib.settings.IServerSettings;
import msh.app.license.lib.LicenseManager;
import msh.lib.base.iface.IContext;
import msh.tp.milter.iface.IDataReceiver;

public class LocalDataReceiver implements IDataReceiver {
	private SettingsFileReader settingsFileReader;
	private LicenseManager licenseManager;
	
	public LocalDataReceiver(IContext context) {
		this.settingsFileReader = new SettingsFileReader(context);
		this.licenseManager = new LicenseManager(context);
	}
	
	@Override
	public IServerSettings getSettings() throws RemoteException, NotBoundException {
		// Returns cached settings unless the settings file has changed since the last read.
		return settingsFileReader.get();
	}
	
	@Override
	public ILicense getLicense() throws RemoteException, NotBoundException {
		return licenseManager.getLicense();
	}	
}
