package msh.app.lib.license.iface;

import java.io.Serializable;
import java.util.Date;

import msh.lib.base.iface.IVersionInfo;

public interface ILicense extends Serializable {
    ILicenseValid getValid();

    LicenseType getType();

    Date getExpiryDate();

    /** The first version the license no longer covers. */
    IVersionInfo getVersionLimit();

    String getRegisteredBy();
}
