package msh.app.lib.license.iface;

import java.io.Serializable;

public interface ILicenseValid extends Serializable {
    boolean getValue();

    /** Why the license is not valid. */
    String getReason();
}
