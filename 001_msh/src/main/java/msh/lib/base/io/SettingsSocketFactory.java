package msh.lib.base.io;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

/** Objects exported on an anonymous port listen on the settings daemon's outgoing port. */
public class SettingsSocketFactory extends RMISocketFactory {
    private final int portOut;

    public SettingsSocketFactory(int portOut) {
        this.portOut = portOut;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return new Socket(host, port);
    }

    @Override
    public ServerSocket createServerSocket(int port) throws IOException {
        return new ServerSocket(port == 0 ? portOut : port);
    }
}
