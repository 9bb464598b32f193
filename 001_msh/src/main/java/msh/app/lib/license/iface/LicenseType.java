package msh.app.lib.license.iface;

public enum LicenseType {
    Freeware, Full, Demo,
    /** Runs until its expiry date. */
    Subscription
}
