/*
 * Converts one rules group to and from a rules-group element. The element stores name, active and
 * id as attributes, followed by one child per rule and then a next-action child. Both directions
 * share a single request-description processor. They also share a single action-description
 * processor that is created lazily. On parse, a missing id is replaced with a generated one, and
 * saving that group later writes the new id back as an attribute.
 */
package msh.tp.lib.settings.xml;

import java.text.ParseException;

import msh.app.lib.action.desc.ActionDescCollection;
import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.iface.IRule;
import msh.app.lib.xml.AbstractNode;
import msh.app.lib.xml.nodes.NextActionNode;
import msh.app.lib.xml.nodes.RuleXmlNode;
import msh.lib.base.helpers.MiscHelper;
import msh.lib.base.helpers.StringHelper;
import msh.tp.lib.settings.ActionDescXmlProcessor;
import msh.tp.lib.settings.ReqDescXmlProcessor;
import msh.tp.lib.settings.RulesGroup;
import msh.tp.lib.settings.iface.IRulesGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements parsing/building one rules group.
 *
 */
public class RuleGroupNode extends AbstractNode {

    /**
     * Stays null until getActionDescXmlProcessor first runs. After that, one instance serves every
     * build and parse.
     */
    private static ActionDescXmlProcessor actionProc = null;
    private static final ReqDescXmlProcessor reqProc = new ReqDescXmlProcessor();

    private static String NODE_NAME = "rules-group";
    private static String NAME_ATTR = "name";
    private static String ACTIVE_ATTR = "active";
    private static String YES = "yes";
    private static String NO = "no";
    private static String ID_ATTR = "id";

    public RuleGroupNode(Element node) {
        super(node);
    }

    /**
     * Each action in the group is cast to IRule, so a group holding any other IActionDesc fails
     * with ClassCastException. The next-action element is always appended after all rules.
     */
    public static Element createElement(Document doc, IRulesGroup group)
            throws Exception {
        Element el = doc.createElement(NODE_NAME);
        // Name and action:
        el.setAttribute(NAME_ATTR, group.getActionName());
        el.setAttribute(ACTIVE_ATTR, group.isActive() ? YES : NO);
        el.setAttribute(ID_ATTR, group.getId());
        // Add rules:
        IActionDescCollection actions = group.getActions();
        for (IActionDesc action : actions)
            el.appendChild(RuleXmlNode.createElement(
                    doc, (IRule) action, getActionDescXmlProcessor(), reqProc));
        // Add next action:
        el.appendChild(NextActionNode.createElement(doc, group));
        return el;
    }

    public static boolean is(Element elem) {
        return StringHelper.equal(elem.getNodeName(), NODE_NAME);
    }

    public static IRulesGroup parse(Element el) throws ParseException {
        RulesGroup group = new RulesGroup();
        ActionDescCollection rules = new ActionDescCollection();
        String name = el.getAttribute(NAME_ATTR);
        group.setActionName(name);
        String activeStr = el.getAttribute(ACTIVE_ATTR);
        // The group is active unless the attribute equals the NO constant. A missing attribute,
        // YES or any other value all give true.
        boolean active = !StringHelper.equal(activeStr, NO);
        group.setActive(active);
        String idStr = el.getAttribute(ID_ATTR);
        // When there is no id, a 12-character GUID is generated. An unsaved group therefore gets a
        // different id on each load until createElement writes one back.
        if (idStr == null || idStr.isEmpty())
            idStr = MiscHelper.getGUID(12);
        group.setId(idStr);
        // Look for all elements of type Element:
        NodeList children = el.getChildNodes();
        // Rules are collected in document order. If several next-action elements are present, each
        // one overwrites the previous, so the last one wins.
        for (int index = 0; index < children.getLength(); index++) {
            Node child = children.item(index);
            if (child instanceof Element) {
                Element ch = (Element) child;
                if (RuleXmlNode.is(ch)) {
                    IRule rule = RuleXmlNode.parse(ch, getActionDescXmlProcessor(), reqProc);
                    rules.add(rule);
                } else if (NextActionNode.is(ch)) {
                    NextActionDesc next = NextActionNode.parse(ch);
                    group.setNextAction(next);
                }
            }
        }
        // Actions are set once after the loop, so the group receives the complete list in a single
        // call.
        group.setActions(rules);
        return group;
    }

    /**
     * Lazy creation: the first call builds the processor, and later calls return the same object.
     */
    private static ActionDescXmlProcessor getActionDescXmlProcessor() {
        if (RuleGroupNode.actionProc == null)
            RuleGroupNode.actionProc = new ActionDescXmlProcessor();
        return RuleGroupNode.actionProc;
    }

}
