/*
 * Builds and recognises an element whose tag is the single static NAME. Because createElement and
 * is share that value, is matches exactly the elements that createElement produces.
 */
package msh.tp.lib.settings.xml;

import msh.app.lib.xml.AbstractNode;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DummyNode extends AbstractNode {

    /**
     * NAME is not final, so any change to it moves creation and matching together.
     */
    private static String NAME = "";

    public DummyNode(Element node) {
        super(node);
    }

    public static Element createElement(Document doc) {
        return doc.createElement(NAME);
    }

    public static boolean is(Element elem) {
        return StringHelper.equal(elem.getNodeName(), NAME);
    }

}
