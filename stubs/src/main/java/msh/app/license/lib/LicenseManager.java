package msh.app.license.lib;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import msh.app.lib.license.iface.ILicense;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;

/**
 * Stand-in for the maker's licensing, whose key format and signature cannot be had: it reads
 * etc/<license file> and always refuses. No key is made and nothing passes.
 */
public class LicenseManager {
    private final IEnvContext env;
    private ILicense license;

    public LicenseManager(IContext context) {
        env = (IEnvContext) context.get(IEnvContext.class);
    }

    public synchronized ILicense getLicense() {
        return license == null ? rereadLicense() : license;
    }

    public synchronized ILicense rereadLicense() {
        File key = new File(env.getAppSettingsDirPath(), env.getAppLicenseFileName());
        license = new License(key.isFile() ? "License key cannot be verified" : "No license key file");
        return license;
    }

    /** Stable for this host and application. */
    public String getServerToken() {
        String host;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (IOException ex) {
            host = "localhost";
        }
        return UUID.nameUUIDFromBytes((host + env.getAppID()).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
