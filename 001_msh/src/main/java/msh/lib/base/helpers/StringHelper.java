/*
 * Null-tolerant string checks: equality where two nulls are equal, a null-or-empty test, and
 * appending a final dot unless one is there or the value is empty.
 */
package msh.lib.base.helpers;

public class StringHelper {
    public static boolean equal(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static String addDot(String value) {
        return isNullOrEmpty(value) || value.endsWith(".") ? value : value + ".";
    }
}
