/*
 * One header as a name and a value; only the value can be changed.
 */
package msh.app.lib.iface;

import java.io.Serializable;

public interface IMimeHeader extends Serializable {
    String getName();

    String getValue();

    void setValue(String value);
}
