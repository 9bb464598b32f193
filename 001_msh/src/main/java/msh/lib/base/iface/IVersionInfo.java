package msh.lib.base.iface;

import java.io.Serializable;

public interface IVersionInfo extends Serializable {
    /** The first count parts joined by dots. */
    String toString(int count);

    int getMajor();

    int getMinor();
}
