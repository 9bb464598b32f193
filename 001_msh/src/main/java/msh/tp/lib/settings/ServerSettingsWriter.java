/*
 * Builds a new DOM document whose only root element comes from RootNode, given the templates path,
 * version string and settings, then serializes it to the file with four-space indentation.
 */
package msh.tp.lib.settings;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import msh.app.lib.settings.IServerSettings;
import msh.tp.lib.settings.iface.IMilterSettings;
import msh.tp.lib.settings.xml.RootNode;

import org.w3c.dom.Document;

/**
 * Writes the settings file through RootNode, and the template texts into the templates directory.
 */
public class ServerSettingsWriter {

    private final File file;

    public ServerSettingsWriter(File file) {
        this.file = file;
    }

    public void proceed(IServerSettings settings, String version, String templatesDirPath) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // The cast means settings must be an IMilterSettings; any other IServerSettings fails with
        // ClassCastException.
        doc.appendChild(RootNode.createElement(templatesDirPath, doc, version, (IMilterSettings) settings));
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // OutputKeys.INDENT only turns indentation on; the width is set through the Apache Xalan
        // output property that the JDK's built-in transformer reads.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        // The file is overwritten, not appended to.
        transformer.transform(new DOMSource(doc), new StreamResult(file));
    }
}
