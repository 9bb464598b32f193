/*
 * Declares settings that add one rules-group tree to the general server settings.
 */
package msh.tp.lib.settings.iface;

import msh.app.lib.settings.IServerSettings;

/**
 * Interface for milter settings.
 *
 */
public interface IMilterSettings extends IServerSettings {

    IRulesGroup getRulesGroup();

}
