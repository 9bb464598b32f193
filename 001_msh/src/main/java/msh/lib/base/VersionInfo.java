/*
 * Holds four numeric version parts parsed from a dotted string and prints the first few, joined by
 * dots. The no-argument constructor leaves all four at 0.
 */
package msh.lib.base;

import msh.lib.base.iface.IVersionInfo;

public class VersionInfo implements IVersionInfo {
    private static final long serialVersionUID = 1L;
    private final int[] parts = new int[4];

    public VersionInfo() {
    }

    /** Missing or unreadable parts stay 0. */
    public VersionInfo(String version) {
        // Example: " 1.2.x.4.5 " is trimmed and split into five items, giving parts 1, 2, 0 and 4.
        // The fifth item is ignored, and an empty string gives all zeros.
        String[] items = version == null ? new String[0] : version.trim().split("\\.");
        for (int i = 0; i < items.length && i < parts.length; i++) {
            try {
                parts[i] = Integer.parseInt(items[i].trim());
            } catch (NumberFormatException ex) {
                parts[i] = 0;
            }
        }
    }

    @Override
    public String toString(int count) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count && i < parts.length; i++) {
            // A count above 4 is capped at four parts, and a count of 0 or less gives an empty
            // string.
            result.append(i == 0 ? "" : ".").append(parts[i]);
        }
        return result.toString();
    }

    @Override
    public String toString() {
        return toString(3);
    }

    @Override
    public int getMajor() {
        return parts[0];
    }

    @Override
    public int getMinor() {
        return parts[1];
    }
}
