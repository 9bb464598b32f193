/*
 * Writes a descriptor's next action as a next-action element whose content comes from
 * DescXml.writeProperties. It reads such an element back as a NextActionDesc through a DescXml
 * bound to that name and class.
 */
package msh.app.lib.xml.nodes;

import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.AbstractNode;
import msh.app.lib.xml.DescXml;
import msh.lib.base.helpers.StringHelper;

import java.text.ParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class NextActionNode extends AbstractNode {
    private static final String NAME = "next-action";

    public NextActionNode(Element node) {
        super(node);
    }

    public static Element createElement(Document doc, IActionDesc desc) throws Exception {
        Element result = doc.createElement(NAME);
        // Only the properties of getNextAction are written, not those of the descriptor passed in.
        DescXml.writeProperties(result, desc.getNextAction());
        return result;
    }

    public static boolean is(Element elem) {
        return StringHelper.equal(elem.getNodeName(), NAME);
    }

    public static NextActionDesc parse(Element el) throws ParseException {
        // A new DescXml is built on every call rather than taken from a registered processor.
        return (NextActionDesc) new DescXml(NAME, NextActionDesc.class).parse(el);
    }
}
