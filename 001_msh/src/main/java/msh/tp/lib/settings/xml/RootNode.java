/*
 * Writes and reads the top-level policy document. createElement appends child nodes for server
 * configuration, access control, rules and templates, in that order. Building the templates child
 * also clears and rewrites the template files on disk. parse goes the other way: it starts a fresh
 * ServerSettings and copies the version attribute into it. It then hands each recognised child
 * element to the parser for that child's type and stores each result through the matching setter.
 */
package msh.tp.lib.settings.xml;

import java.io.IOException;
import java.text.ParseException;

import msh.app.lib.ac.AccessControlUnits;
import msh.app.lib.helpers.BufferedReadFileToString;
import msh.app.lib.iface.IServerConfig;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.app.lib.xml.AbstractNode;
import msh.app.lib.xml.nodes.AccessControlNode;
import msh.app.lib.xml.nodes.ServerConfigXmlNode;
import msh.lib.base.VersionInfo;
import msh.lib.base.ac.iface.IAccessControl;
import msh.lib.base.helpers.StringHelper;
import msh.tp.lib.settings.ServerSettings;
import msh.tp.lib.settings.iface.IMilterSettings;
import msh.tp.lib.settings.iface.IRulesGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements parsing/building root node with all content.
 *
 */
public class RootNode extends AbstractNode {

    private static String NAME = "msh-traffic-policy";
    private static String VERSION_ATTR = "version";

    public RootNode(Element el) {
        super(el);
    }

    /**
     * The rules child is built from getRulesGroup, which must hold IRulesGroup entries (see
     * RulesNode). The templates step deletes and repopulates templatesDirPath, so building the
     * tree has side effects on disk.
     */
    public static Element createElement(
            String templatesDirPath, Document doc, String ver,
            IMilterSettings settings) throws Exception {
        Element root = doc.createElement(NAME);
        root.setAttribute(VERSION_ATTR, ver);
        root.appendChild(ServerConfigXmlNode.createElement(doc, settings.getServerConfig()));
        root.appendChild(AccessControlNode.createElement(doc, settings.getAccessControl()));
        root.appendChild(RulesNode.createElement(doc, settings.getRulesGroup()));
        root.appendChild(TemplatesNode.createElement(
                templatesDirPath, doc, settings.getTemplateDescCollection()));
        return root;
    }

    public static boolean is(Element elem) {
        return StringHelper.equal(elem.getNodeName(), NAME);
    }

    /**
     * Unrecognised or non-element children are skipped. If a tag appears twice, the later
     * element's result replaces the earlier one. bufferedReader is used only when a templates
     * child is present, and TemplatesNode rejects a null reader.
     */
    public static IMilterSettings parse(
            BufferedReadFileToString bufferedReader,
            String templatesDirPath,
            Element el) throws ParseException, IOException {
        ServerSettings settings = new ServerSettings();
        String version = el.getAttribute(VERSION_ATTR);
        settings.setVersion(new VersionInfo(version));
        // Look for all elements of type Element
        NodeList children = el.getChildNodes();
        for (int index = 0; index < children.getLength(); index++) {
            Node child = children.item(index);
            if (child instanceof Element) {
                Element ch = (Element) child;
                if (RulesNode.is(ch)) {
                    IRulesGroup policyRules = RulesNode.parse(ch);
                    settings.setPolicyRulesCollection(policyRules);
                } else if (TemplatesNode.is(ch)) {
                    TemplatesDescCollection templates = TemplatesNode.parse(
                            bufferedReader,
                            templatesDirPath,
                            ch);
                    settings.setTemplatesDescCollection(templates);
                } else if (ServerConfigXmlNode.is(ch)) {
                    IServerConfig serverConfig = ServerConfigXmlNode.parse(ch);
                    settings.setServerConfig(serverConfig);
                } else if (AccessControlNode.is(ch)) {
                    IAccessControl ac = AccessControlNode.parse(ch, new AccessControlUnits());
                    settings.setAccessControl(ac);
                }
            }
        }
        return settings;
    }

}
