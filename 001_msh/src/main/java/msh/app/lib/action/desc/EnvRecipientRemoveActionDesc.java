/*
 * Same single recipient field as the add descriptor, under its own type.
 */
package msh.app.lib.action.desc;

public class EnvRecipientRemoveActionDesc extends EnvRecipientAddActionDesc {
    private static final long serialVersionUID = 1L;
}
