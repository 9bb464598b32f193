/*
 * Saves a copy of a message's current raw bytes as an .eml file named by its id, creating the dump
 * folder if needed, and returns the file's path.
 */
package msh.app.lib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import msh.app.lib.iface.IMessage;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;

/** Writes a message's raw text to the logs folder's dump/ for diagnosis. */
public class MessageDump {
    private final IContext context;

    public MessageDump(IContext context) {
        this.context = context;
    }

    public String proceed(IMessage message) throws IOException {
        String dirPath = ((IEnvContext) context.get(IEnvContext.class)).getAppDiagnosticLogsDirPath();
        File file = new File(FsUtils.combinePath(dirPath, "dump", message.getId() + ".eml"));
        file.getParentFile().mkdirs();
        // Files.write replaces any earlier dump with the same id.
        Files.write(file.toPath(), message.getRawBytes());
        return file.getPath();
    }
}
