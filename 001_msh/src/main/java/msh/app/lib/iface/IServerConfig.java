/*
 * Read-only server settings for diagnostics, log storage and retention, message dumps and a
 * subject phrase.
 */
package msh.app.lib.iface;

import java.io.Serializable;

public interface IServerConfig extends Serializable {
    boolean isDiagnosticsEnabled();

    boolean isStoreOnlyErrors();

    /** Hours the logs are kept. */
    int getLogsOld();

    boolean isDumpMessagesEnabled();

    String getPhraseInSubject();
}
