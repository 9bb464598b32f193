/*
 * One header as a name and value pair; the name is fixed, and the value can change so that
 * Message.setHeader edits a header in place.
 */
package msh.app.lib;

import msh.app.lib.iface.IMimeHeader;

public class MimeHeader implements IMimeHeader {
    private static final long serialVersionUID = 1L;
    private final String name;
    private String value;

    public MimeHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }
}
