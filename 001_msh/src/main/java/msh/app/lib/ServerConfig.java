/*
 * Holds server-wide settings as plain fields with defaults. Getters serve IServerConfig readers,
 * and setters change values with no checks, so any int, negative included, is accepted for logsOld
 * and any string or null for the phrase.
 */
package msh.app.lib;

import msh.app.lib.iface.IServerConfig;

public class ServerConfig implements IServerConfig {
    private static final long serialVersionUID = 1L;
    /**
     * Diagnostics default to on; the other two flags default to off.
     */
    private boolean diagnosticsEnabled = true;
    private boolean storeOnlyErrors;
    private int logsOld = 24;
    private boolean dumpMessagesEnabled;
    /**
     * Starts empty rather than null, so reading it before any setter gives a non-null string.
     */
    private String phraseInSubject = "";

    @Override
    public boolean isDiagnosticsEnabled() {
        return diagnosticsEnabled;
    }

    public void setDiagnosticsEnabled(boolean diagnosticsEnabled) {
        this.diagnosticsEnabled = diagnosticsEnabled;
    }

    @Override
    public boolean isStoreOnlyErrors() {
        return storeOnlyErrors;
    }

    public void setStoreOnlyErrors(boolean storeOnlyErrors) {
        this.storeOnlyErrors = storeOnlyErrors;
    }

    @Override
    public int getLogsOld() {
        return logsOld;
    }

    public void setLogsOld(int logsOld) {
        this.logsOld = logsOld;
    }

    @Override
    public boolean isDumpMessagesEnabled() {
        return dumpMessagesEnabled;
    }

    public void setDumpMessagesEnabled(boolean dumpMessagesEnabled) {
        this.dumpMessagesEnabled = dumpMessagesEnabled;
    }

    @Override
    public String getPhraseInSubject() {
        return phraseInSubject;
    }

    public void setPhraseInSubject(String phraseInSubject) {
        this.phraseInSubject = phraseInSubject;
    }
}
