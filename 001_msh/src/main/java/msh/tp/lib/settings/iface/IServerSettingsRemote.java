/*
 * Defines the RMI interface through which clients read and change server settings, license data
 * and event logs. Every method can throw RemoteException, because each call goes across the remote
 * boundary. File and license-key transfers do not pass the data as arguments. Instead, they return
 * rmiio stream handles that the caller then reads from or writes into.
 */
package msh.tp.lib.settings.iface;

import com.healthmarketscience.rmiio.RemoteInputStream;
import com.healthmarketscience.rmiio.RemoteOutputStream;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

import msh.app.lib.license.iface.ILicense;
import msh.app.lib.settings.IServerSettings;
import msh.lib.base.iface.IUserCredentials;
import msh.lib.base.iface.IVersionInfo;

public interface IServerSettingsRemote extends Remote {

    // General server settings routines:
    public IVersionInfo getVersion() throws RemoteException;
    /**
     * Most calls take credentials; getVersion, getLicense and getServerToken do not.
     */
    public IServerSettings getServerSettings(IUserCredentials creds) throws RemoteException;
    /**
     * The settings object is sent over RMI, so the implementation has to be serializable.
     */
    public void saveServerSettings(IUserCredentials creds, IServerSettings settings) throws RemoteException;

    // License-specific routines:
    public ILicense getLicense() throws RemoteException;
    /**
     * This call needs credentials, unlike getLicense. It returns the license that results from
     * reading the license again.
     */
    public ILicense rereadLicense(IUserCredentials creds) throws RemoteException;
    public String getServerToken() throws RemoteException;

    // Event routines:

    // Get lists of events
    public List<String> getGeneralEventsList(IUserCredentials creds) throws RemoteException;
    public List<String> getSettingsEventsList(IUserCredentials creds) throws RemoteException;
    /**
     * These lookups are keyed by a message id or an event id, unlike the list calls above, which
     * return whole categories.
     */
    public List<String> getMessageEvents(IUserCredentials creds, String msgId) throws RemoteException;
    public List<String> getSettingsEvents(IUserCredentials creds, String eventId) throws RemoteException;

    // Get list of event rows:
    public List<String> getGeneralEvents(IUserCredentials creds, String className) throws RemoteException;
    
    // Get specific event:
    public String getMessageEvent(IUserCredentials creds, String msgId) throws RemoteException;
    /**
     * Like getMessageEvent, this returns a single string for one message id rather than a list of
     * rows.
     */
    public String getMessageBodyEvent(IUserCredentials creds, String msgId) throws RemoteException;

    // Files:
    public RemoteInputStream getFile(IUserCredentials creds) throws RemoteException;
   
    // Licensing:
    public RemoteOutputStream writeLicenseKey(IUserCredentials creds) throws RemoteException;

}
