/*
 * Stores each handled message's trace and raw bytes as two files named after its id, then deletes
 * stored files past the age limit. The setters and log share the instance lock, so one log call
 * sees one consistent set of settings and calls never write at the same time.
 */
package msh.app.lib.log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import msh.app.lib.iface.IMessage;
import msh.app.lib.log.iface.IMessageLogger;
import msh.app.lib.log.iface.IMessageProcessingTrace;
import msh.lib.base.fs.DeleteFilesRotatorEx;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IDeleteFilesRotator;
import msh.lib.base.log.iface.ILogger;

/** Stores messages/ID.log (the trace) and messages/ID.eml (the raw text) under the logs dir. */
public class MessageLogger implements IMessageLogger {
    private final IContext context;
    private final File dir;
    private boolean enabled = true;
    private int maxHourOld;
    private boolean onlyErrors;

    public MessageLogger(IContext context, String dirPath) {
        this.context = context;
        this.dir = new File(dirPath, "messages");
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void setMaxHourOld(int maxHourOld) {
        this.maxHourOld = maxHourOld;
    }

    public synchronized void setOnlyErrors(boolean onlyErrors) {
        this.onlyErrors = onlyErrors;
    }

    @Override
    public synchronized void log(IMessage message) {
        IMessageProcessingTrace trace = message.getProcessingTrace();
        // && binds tighter than ||, so a disabled logger always skips, and with onlyErrors set a
        // trace without errors is skipped.
        if (!enabled || onlyErrors && !trace.hasErrors()) {
            return;
        }
        ILogger logger = (ILogger) context.get(ILogger.class);
        // The escaped id names both files and the logged line, so readers find the files by that
        // same form.
        String id = FsUtils.escapeInvalidCharacters(message.getId(), "_", true);
        try {
            dir.mkdirs();
            Files.write(new File(dir, id + ".log").toPath(), trace.getText().getBytes(StandardCharsets.UTF_8));
            Files.write(new File(dir, id + ".eml").toPath(), message.getRawBytes());
            // AbstractLogsReader.getMessageEvents finds the messages by this line
            logger.info("Message %s logged.", id);
        } catch (IOException ex) {
            logger.exception(ex);
        }
        // Rotation runs even when writing failed, and each call builds a fresh rotator with the
        // current hour limit.
        IDeleteFilesRotator rotator = new DeleteFilesRotatorEx(context, dir.getPath());
        rotator.setMaxHourOld(maxHourOld);
        rotator.rotate();
    }
}
