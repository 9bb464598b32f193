/*
 * Lists and reads the log files in one directory: subclasses supply the file-name patterns for
 * general and settings logs, and listing and reading both filter through them. A log line saying a
 * message was logged yields that message's id, which then picks messages/ID.log or
 * messages/ID.eml. Missing or vanished files give an empty list or text instead of an error.
 */
package msh.app.lib.log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import msh.lib.base.iface.IContext;

/** Reads what RotatorLogger and MessageLogger wrote; names leading elsewhere give nothing. */
public abstract class AbstractLogsReader {
    /**
     * Anchored at line end; group 1 is the id MessageLogger wrote, e.g. "... Message abc logged."
     * gives "abc".
     */
    private static final Pattern MESSAGE_LINE = Pattern.compile("Message (\\S+) logged\\.$");
    private final File dir;
    private final File messages;

    public AbstractLogsReader(IContext context, String logDirPath) {
        dir = new File(logDirPath);
        messages = new File(dir, "messages");
    }

    public abstract String getMilterRegexFilter();

    public abstract String getSettingsRegexFilter();

    public List<String> getGeneralEventsList() {
        return list(getMilterRegexFilter());
    }

    public List<String> getSettingsEventsList() {
        return list(getSettingsRegexFilter());
    }

    public List<String> getCommonEvents(String fileName) {
        try {
            // Only names matching one of the two patterns are opened, so a name such as "../x"
            // reads nothing unless a pattern allows it.
            if (fileName.matches(getMilterRegexFilter()) || fileName.matches(getSettingsRegexFilter())) {
                return Files.readAllLines(new File(dir, fileName).toPath(), StandardCharsets.UTF_8);
            }
        } catch (IOException ex) {
            // a log deleted meanwhile has no lines
        }
        return new ArrayList<>();
    }

    public List<String> getMessageEvents(String fileName) {
        List<String> result = new ArrayList<>();
        for (String line : getCommonEvents(fileName)) {
            Matcher matcher = MESSAGE_LINE.matcher(line);
            if (matcher.find()) {
                result.add(matcher.group(1));
            }
        }
        return result;
    }

    public String getMessageEvent(String id) {
        return read(id, ".log");
    }

    public String getMessageBodyEvent(String id) {
        return read(id, ".eml");
    }

    private List<String> list(String regex) {
        // File.list gives null when the directory is missing or unreadable; that becomes an empty
        // list.
        String[] names = dir.list((d, name) -> name.matches(regex));
        List<String> result = Arrays.asList(names == null ? new String[0] : names);
        Collections.sort(result);
        return result;
    }

    private String read(String id, String ext) {
        try {
            // A bare file name equals its own getName; an id with a directory part, e.g. "a/b",
            // does not and gives "".
            if (id.equals(new File(id).getName())) {
                return new String(Files.readAllBytes(new File(messages, id + ext).toPath()), StandardCharsets.UTF_8);
            }
        } catch (IOException ex) {
            // a message deleted meanwhile has no text
        }
        return "";
    }
}
