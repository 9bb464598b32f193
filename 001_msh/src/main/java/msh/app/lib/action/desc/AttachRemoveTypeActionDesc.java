/*
 * Same pattern settings as the name-based removal, under its own type.
 */
package msh.app.lib.action.desc;

public class AttachRemoveTypeActionDesc extends AttachRemoveNameActionDesc {
    private static final long serialVersionUID = 1L;
}
