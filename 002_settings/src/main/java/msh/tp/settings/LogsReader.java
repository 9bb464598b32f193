/*
 * Supplies AbstractLogsReader with log file-name patterns: a milter- or settings- prefix, exactly
 * five digits, then .log, e.g. milter-00042.log.
 */
package msh.tp.settings;

import msh.app.lib.log.AbstractLogsReader;
import msh.lib.base.iface.IContext;

public class LogsReader extends AbstractLogsReader {
    public LogsReader(IContext instance, String logDirPath) {
        super(instance, logDirPath);
    }

    @Override
    public String getMilterRegexFilter() {
        return "milter-\\d{5}\\.log";
    }

    @Override
    public String getSettingsRegexFilter() {
        return "settings-\\d{5}\\.log";
    }
}
