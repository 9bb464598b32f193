/*
 * Collects one message's processing log as text: each line gets a local time prefix with
 * milliseconds and ends in a newline. Recording an exception sets the error flag and appends its
 * full stack trace as a single ERROR entry.
 */
package msh.app.lib.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import msh.app.lib.log.iface.IMessageProcessingTrace;

public class MessageProcessingTrace implements IMessageProcessingTrace {
    private final StringBuffer text = new StringBuffer();
    /**
     * Volatile, so a flag set by exception is seen by hasErrors on another thread.
     */
    private volatile boolean errors;

    @Override
    public void info(String line) {
        text.append(new SimpleDateFormat("HH:mm:ss.SSS ").format(new Date())).append(line).append('\n');
    }

    @Override
    public void info(String format, Object... arguments) {
        info(String.format(format, arguments));
    }

    @Override
    public void exception(Exception ex) {
        errors = true;
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        info("ERROR " + trace.toString().trim());
    }

    @Override
    public String getText() {
        return text.toString();
    }

    @Override
    public boolean hasErrors() {
        return errors;
    }
}
