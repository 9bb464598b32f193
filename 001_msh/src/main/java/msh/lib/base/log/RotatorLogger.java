/*
 * Subclasses supply the file name stem and a fresh delete rotator; all else happens in the
 * synchronized write that every public logging method reaches. setEnabled(false) drops all output,
 * and setOnlyErrors drops info lines while exceptions still go through.
 */
package msh.lib.base.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IDeleteFilesRotator;
import msh.lib.base.log.iface.ILogger;

/**
 * Appends timestamped lines to dirPath/NAME-NNNNN.log, going on to the next number once a file
 * is full, and lets its rotator delete old files at most once an hour.
 */
public abstract class RotatorLogger implements ILogger {
    /**
     * A file is left alone once its length reaches 10 MiB; the line that crosses the limit is
     * still written in full, so a file can end slightly larger.
     */
    private static final long MAX_FILE_SIZE = 10L * 1024 * 1024;
    private static final long ROTATE_PERIOD = 60L * 60 * 1000;

    protected final IContext context;
    protected String dirPath;
    private boolean enabled = true;
    private boolean onlyErrors;
    private File file;
    /**
     * Time of the last rotator run; its initial 0 makes the first write rotate at once.
     */
    private long rotated;

    public RotatorLogger(IContext context, String dirPath) {
        this.context = context;
        this.dirPath = dirPath;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnlyErrors(boolean onlyErrors) {
        this.onlyErrors = onlyErrors;
    }

    public abstract String getFileNameWithoutExt();

    public abstract IDeleteFilesRotator createDeleteFilesRotator();

    @Override
    public void info(String text) {
        if (!onlyErrors) {
            write("INFO", text);
        }
    }

    @Override
    public void info(String format, Object... arguments) {
        // The format is applied before the onlyErrors check, so the arguments are formatted even
        // for a line that is then dropped.
        info(String.format(format, arguments));
    }

    @Override
    public void exception(Exception ex) {
        // The whole stack trace, trimmed of its final newline, becomes one multi-line ERROR entry,
        // which onlyErrors never suppresses.
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        write("ERROR", trace.toString().trim());
    }

    /**
     * Synchronized because the milter logs from one thread per connection; rotation, file choice
     * and the append must not interleave.
     */
    private synchronized void write(String level, String text) {
        if (!enabled) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - rotated > ROTATE_PERIOD) {
            rotated = now;
            createDeleteFilesRotator().rotate();
        }
        // exists() also catches a current file that the rotator or anything else has deleted since
        // the last write.
        if (file == null || !file.exists() || file.length() >= MAX_FILE_SIZE) {
            file = nextFile();
        }
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(now));
        // The stream is opened in append mode and closed after each line, so no handle is held
        // between writes; on failure the trace goes to standard error and the line is lost.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(String.format("%s [%s] %s%n", stamp, level, text));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private File nextFile() {
        new File(dirPath).mkdirs();
        // Returns the lowest number whose file is absent or under the limit: with 00001 full and
        // 00002 at 3 MB, 00002 is reused, and if the rotator deletes 00001 that name comes back
        // first.
        for (int number = 1;; number++) {
            File next = new File(dirPath, String.format("%s-%05d.log", getFileNameWithoutExt(), number));
            if (!next.exists() || next.length() < MAX_FILE_SIZE) {
                return next;
            }
        }
    }
}
