/*
 * An ordered header list whose order is the order getRawBytes writes; getHeader returns the first
 * header whose name matches ignoring case, or null.
 */
package msh.app.lib;

import java.util.ArrayList;

import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;

public class MimeHeaderCollection extends ArrayList<IMimeHeader> implements IMimeHeaderCollection {
    private static final long serialVersionUID = 1L;

    @Override
    public IMimeHeader getHeader(String name) {
        for (IMimeHeader header : this) {
            if (header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }
}
