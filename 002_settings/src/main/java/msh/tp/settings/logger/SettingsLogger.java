/*
 * Writes logs named after "settings" into a given directory through the rotating logger base,
 * using the shared Context. It also builds a rotator that deletes rotated files matching that name
 * once they are older than maxHourOld hours.
 */
package msh.tp.settings.logger;

import msh.lib.base.fs.DeleteFilesRotatorEx;
import msh.lib.base.iface.IDeleteFilesRotator;
import msh.lib.base.log.RotatorLogger;
import msh.tp.settings.context.Context;

public class SettingsLogger extends RotatorLogger
{
    private int maxHourOld;

    public SettingsLogger(String directoryPath, boolean enabled, int maxHourOld, boolean onlyErrors)
    {
        // The logger and its rotator both use the same Context singleton.
        super(Context.getInstance(), directoryPath);
        setEnabled(enabled);
        setOnlyErrors(onlyErrors);
        // Kept only so that createDeleteFilesRotator can pass it on when it builds the rotator.
        this.maxHourOld = maxHourOld;
    }

    @Override
    public String getFileNameWithoutExt()
    {
        return "settings";
    }

    @Override
    public IDeleteFilesRotator createDeleteFilesRotator()
    {
        IDeleteFilesRotator rotator = new DeleteFilesRotatorEx(Context.getInstance(), dirPath);
        // matches rotated log files such as "settings-00001.log"
        rotator.setRegexFilter(String.format("%s-\\d{5}\\.log", getFileNameWithoutExt()));
        // Age limit in hours, as given to the constructor.
        rotator.setMaxHourOld(maxHourOld);

        return rotator;
    }
}
