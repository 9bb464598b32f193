package msh.app.license.lib;

import msh.app.lib.license.iface.ILicense;
import msh.lib.base.iface.IContext;

public class LicenseManager {
    public LicenseManager(IContext context) {
    }

    public ILicense getLicense() {
        throw new UnsupportedOperationException("not yet written");
    }

    public ILicense rereadLicense() {
        throw new UnsupportedOperationException("not yet written");
    }

    public String getServerToken() {
        throw new UnsupportedOperationException("not yet written");
    }
}
