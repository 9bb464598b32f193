/*
 * Parses the settings file with a default DOM parser and hands the root element, the shared file
 * reader and the templates path to RootNode. proceed must run before getResult, which otherwise
 * returns null; XML and I/O errors propagate out of proceed.
 */
package msh.tp.lib.settings;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import msh.app.lib.helpers.BufferedReadFileToString;
import msh.tp.lib.settings.iface.IMilterSettings;
import msh.tp.lib.settings.xml.RootNode;

/**
 * Reads the settings file through RootNode; template texts come from the templates directory.
 */
public class ServerSettingsReader {

    private final File file;
    private IMilterSettings result;

    public ServerSettingsReader(File file) {
        this.file = file;
    }

    public void proceed(BufferedReadFileToString bufferedRead, String templatesDirPath) throws Exception {
        result = RootNode.parse(bufferedRead, templatesDirPath,
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement());
    }

    public IMilterSettings getResult() {
        return result;
    }
}
