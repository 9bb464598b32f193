/*
 * Defines a source from which callers obtain the server configuration settings and the license
 * object.
 */
package msh.tp.milter.iface;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import msh.app.lib.license.iface.ILicense;
import msh.app.lib.settings.IServerSettings;

/**
 * Each getter may throw RemoteException or NotBoundException, so callers must handle both remote
 * call failures and unbound RMI names.
 */
public interface IDataReceiver {
	
	/** Возвращает параметры конфигурации сервера */
	public IServerSettings getSettings() throws  RemoteException, NotBoundException;
	/** Возвращает лицензию */
	public ILicense getLicense() throws RemoteException, NotBoundException;
}
