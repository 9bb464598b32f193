package msh.app.lib.log;

import java.util.List;

import msh.lib.base.iface.IContext;

public abstract class AbstractLogsReader {
    public AbstractLogsReader(IContext context, String logDirPath) {
    }

    public abstract String getMilterRegexFilter();

    public abstract String getSettingsRegexFilter();

    public List<String> getGeneralEventsList() {
        throw new UnsupportedOperationException("not yet written");
    }

    public List<String> getSettingsEventsList() {
        throw new UnsupportedOperationException("not yet written");
    }

    public List<String> getCommonEvents(String fileName) {
        throw new UnsupportedOperationException("not yet written");
    }

    public List<String> getMessageEvents(String fileName) {
        throw new UnsupportedOperationException("not yet written");
    }

    public String getMessageEvent(String id) {
        throw new UnsupportedOperationException("not yet written");
    }

    public String getMessageBodyEvent(String id) {
        throw new UnsupportedOperationException("not yet written");
    }
}
