/*
 * Formats the current time with a given pattern, and counts whole days between two dates,
 * truncated toward zero and negative when to precedes from.
 */
package msh.lib.base.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateHelper {
    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    public static long daysBetween(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }
}
