package msh.app.license.lib;

import java.util.Date;

import msh.app.lib.license.iface.ILicense;
import msh.app.lib.license.iface.ILicenseValid;
import msh.app.lib.license.iface.LicenseType;
import msh.lib.base.iface.IVersionInfo;

/**
 * Stand-in for the maker's license, whose key format and signature cannot be had: always
 * invalid, with the reason; it is its own validity.
 */
public class License implements ILicense, ILicenseValid {
    private static final long serialVersionUID = 1L;
    private final String reason;

    public License(String reason) {
        this.reason = reason;
    }

    @Override
    public ILicenseValid getValid() {
        return this;
    }

    @Override
    public boolean getValue() {
        return false;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public LicenseType getType() {
        return null;
    }

    @Override
    public Date getExpiryDate() {
        return null;
    }

    @Override
    public IVersionInfo getVersionLimit() {
        return null;
    }

    @Override
    public String getRegisteredBy() {
        return null;
    }
}
