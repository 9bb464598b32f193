/*
 * Static file helpers: joining paths with the platform separator, deleting a tree depth-first, and
 * replacing characters that file names may not hold.
 */
package msh.lib.base.helpers;

import java.io.File;

public class FsUtils {
    /**
     * At least one part is needed, as parts[0] is read unconditionally; each later part is
     * resolved against the path built so far.
     */
    public static String combinePath(String... parts) {
        File result = new File(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            result = new File(result, parts[i]);
        }
        return result.getPath();
    }

    public static void deleteRecursive(File file) {
        // listFiles gives null for a plain file, which ends the recursion; children go first
        // because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /** Replaces the characters no file name may hold; with whitespace, blanks too. */
    public static String escapeInvalidCharacters(String name, String replacement, boolean whitespace) {
        return name.replaceAll(whitespace ? "[\\\\/:*?\"<>|\\p{Cntrl}\\s]" : "[\\\\/:*?\"<>|\\p{Cntrl}]", replacement);
    }
}
