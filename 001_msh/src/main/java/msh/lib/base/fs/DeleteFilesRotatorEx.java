/*
 * Deletes regular files in one directory whose whole name matches the regex, which by default
 * matches any name. Only files whose last change is more than maxHourOld hours old are removed.
 */
package msh.lib.base.fs;

import java.io.File;

import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IDeleteFilesRotator;

public class DeleteFilesRotatorEx implements IDeleteFilesRotator {
    private final String dirPath;
    private String regex = ".*";
    private int maxHourOld;

    public DeleteFilesRotatorEx(IContext context, String dirPath) {
        this.dirPath = dirPath;
    }

    @Override
    public void setRegexFilter(String regex) {
        this.regex = regex;
    }

    @Override
    public void setMaxHourOld(int hours) {
        this.maxHourOld = hours;
    }

    /** A limit of 0 or less keeps every file. */
    @Override
    public void rotate() {
        File[] files = new File(dirPath).listFiles();
        // listFiles gives null when the path is not a readable directory, and that also ends the
        // call.
        if (maxHourOld <= 0 || files == null) {
            return;
        }
        // The long constant keeps the product in long arithmetic. For example, 24 hours subtracts
        // 86,400,000 ms from now.
        long oldest = System.currentTimeMillis() - maxHourOld * 3600000L;
        for (File file : files) {
            if (file.isFile() && file.getName().matches(regex) && file.lastModified() < oldest) {
                // A failed delete returns false and is ignored, so that file is tried again on the
                // next rotate.
                file.delete();
            }
        }
    }
}
