/*
 * Writes a server configuration as a server-config element whose content comes from
 * DescXml.writeProperties. It reads one back as a ServerConfig through a DescXml bound to that
 * element name and class.
 */
package msh.app.lib.xml.nodes;

import msh.app.lib.ServerConfig;
import msh.app.lib.iface.IServerConfig;
import msh.app.lib.xml.AbstractNode;
import msh.app.lib.xml.DescXml;
import msh.lib.base.helpers.StringHelper;

import java.text.ParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ServerConfigXmlNode extends AbstractNode {
    private static final String NAME = "server-config";

    public ServerConfigXmlNode(Element node) {
        super(node);
    }

    public static Element createElement(Document doc, IServerConfig config) throws Exception {
        Element result = doc.createElement(NAME);
        // The properties of the passed config are written whatever its concrete class, while parse
        // always builds a ServerConfig.
        DescXml.writeProperties(result, config);
        return result;
    }

    public static boolean is(Element elem) {
        return StringHelper.equal(elem.getNodeName(), NAME);
    }

    public static IServerConfig parse(Element el) throws ParseException {
        // A new DescXml is built per call, not taken from a registered processor.
        return (IServerConfig) new DescXml(NAME, ServerConfig.class).parse(el);
    }
}
