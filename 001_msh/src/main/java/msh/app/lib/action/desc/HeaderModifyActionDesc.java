/*
 * Same name and value pair as the add descriptor, under its own type.
 */
package msh.app.lib.action.desc;

public class HeaderModifyActionDesc extends HeaderAddActionDesc {
    private static final long serialVersionUID = 1L;
}
