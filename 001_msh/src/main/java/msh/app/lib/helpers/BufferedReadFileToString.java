/*
 * Reads a whole file into memory and decodes it as UTF-8; I/O errors propagate to the caller.
 */
package msh.app.lib.helpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BufferedReadFileToString {
    public String proceed(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
