/*
 * Wraps the set of rules groups in one policy-rules element. createElement writes one rules-group
 * child for each entry in the outer group's actions. parse does the reverse, collecting each
 * rules-group child into a new RulesGroup container. Only the container's actions are written; its
 * own name, active flag and id are not stored in this element.
 */
package msh.tp.lib.settings.xml;

import java.text.ParseException;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.AbstractNode;
import msh.lib.base.helpers.StringHelper;
import msh.tp.lib.settings.RulesGroup;
import msh.tp.lib.settings.iface.IRulesGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements parsing/building node with all rules.
 *
 */
public class RulesNode extends AbstractNode {

    private static String NAME = "policy-rules";

    public RulesNode(Element node) {
        super(node);
    }

    /**
     * Each action is cast to IRulesGroup, so a non-group entry throws ClassCastException before
     * the element is complete.
     */
    public static Element createElement(Document doc, IRulesGroup policyRules)
            throws Exception {
        Element result = doc.createElement(NAME);
        for (IActionDesc at : policyRules.getActions()) {
            IRulesGroup rulesGroup = (IRulesGroup) at;
            result.appendChild(RuleGroupNode.createElement(doc, rulesGroup));
        }
        return result;
    }

    public static boolean is(Element elem) {
        return StringHelper.equal(elem.getNodeName(), NAME);
    }

    /**
     * Children that are not rules-group elements are skipped, and groups keep their document order
     * in the result.
     */
    public static IRulesGroup parse(Element el) throws ParseException {
        RulesGroup rules = new RulesGroup();
        // Look for all elements of type Element
        NodeList children = el.getChildNodes();
        for (int index = 0; index < children.getLength(); index++) {
            Node child = children.item(index);
            if (child instanceof Element) {
                Element ch = (Element) child;
                if (RuleGroupNode.is(ch)) {
                    IRulesGroup group = RuleGroupNode.parse(ch);
                    rules.getActions().add(group);
                }
            }
        }
        return rules;
    }

}
