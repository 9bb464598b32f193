/*
 * Random identifiers: a random UUID as 32 uppercase hex digits without dashes, or its first length
 * characters.
 */
package msh.lib.base.helpers;

import java.util.UUID;

public class MiscHelper {
    public static String getGUID() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    public static String getGUID(int length) {
        return getGUID().substring(0, length);
    }
}
