/*
 * Converts a rule to and from a rule element that holds name and active attributes and conditions,
 * exceptions, actions and next-action children. Writing passes each list entry to the matching
 * processor: the request processor for conditions and exceptions, the action processor for
 * actions. Reading walks the direct child elements and sends each list child's items back through
 * those processors by the list's tag name. The same handlers must be registered for writing and
 * reading, or a written rule cannot be parsed back.
 */
package msh.app.lib.xml.nodes;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import msh.app.lib.Rule;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IRule;
import msh.app.lib.req.ReqDescCollection;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.app.lib.xml.AbstractNode;
import msh.app.lib.xml.ActionDescXmlProcessorBase;
import msh.app.lib.xml.DescXmlProcessor;
import msh.app.lib.xml.ReqDescXmlProcessorBase;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** A rule: its name and flag, then its conditions, exceptions, actions and next action. */
public class RuleXmlNode extends AbstractNode {
    private static final String NAME = "rule";
    private static final String CONDITIONS = "conditions";
    private static final String EXCEPTIONS = "exceptions";
    private static final String ACTIONS = "actions";

    public RuleXmlNode(Element node) {
        super(node);
    }

    public static Element createElement(Document doc, IRule rule, ActionDescXmlProcessorBase actionProc,
            ReqDescXmlProcessorBase reqProc) throws Exception {
        Element result = doc.createElement(NAME);
        // The name attribute comes from getActionName and parse restores it with setActionName.
        result.setAttribute("name", rule.getActionName());
        result.setAttribute("active", rule.isActive() ? "yes" : "no");
        // Children are written in this order, but parse does not depend on their order.
        result.appendChild(createList(doc, CONDITIONS, rule.getConditions(), reqProc));
        result.appendChild(createList(doc, EXCEPTIONS, rule.getExceptions(), reqProc));
        result.appendChild(createList(doc, ACTIONS, rule.getActions(), actionProc));
        result.appendChild(NextActionNode.createElement(doc, rule));
        return result;
    }

    public static boolean is(Element elem) {
        return StringHelper.equal(elem.getNodeName(), NAME);
    }

    public static IRule parse(Element el, ActionDescXmlProcessorBase actionProc, ReqDescXmlProcessorBase reqProc)
            throws ParseException {
        Rule rule = new Rule();
        rule.setActionName(el.getAttribute("name"));
        // Only an explicit no makes the rule inactive, so a missing attribute, read as an empty
        // string, leaves it active, unlike the enabled flag of access control.
        rule.setActive(!StringHelper.equal(el.getAttribute("active"), "no"));
        for (Element child : children(el)) {
            // The inner loop below still runs for a next-action child, but its tag matches none of
            // the list names, so its own children are skipped.
            if (NextActionNode.is(child)) {
                rule.setNextAction(NextActionNode.parse(child));
            }
            for (Element item : children(child)) {
                // Children with any other tag are ignored. Items under a list tag go to a
                // processor, which throws ParseException when an item's element name has no
                // handler.
                if (child.getNodeName().equals(ACTIONS)) {
                    rule.getActions().add((IActionDesc) actionProc.parse(item));
                } else if (child.getNodeName().equals(CONDITIONS) || child.getNodeName().equals(EXCEPTIONS)) {
                    // Conditions and exceptions share the request processor and differ only in
                    // which collection receives the parsed item.
                    ReqDescCollection list = child.getNodeName().equals(CONDITIONS) ? rule.getConditions() : rule.getExceptions();
                    list.add((IReqDesc) reqProc.parse(item));
                }
            }
        }
        return rule;
    }

    /**
     * Each descriptor is looked up by its exact class, so an unregistered type makes the whole
     * write fail with IllegalArgumentException. An empty iterable gives an empty list element.
     */
    private static Element createList(Document doc, String name, Iterable<?> descs, DescXmlProcessor proc) throws Exception {
        Element result = doc.createElement(name);
        for (Object desc : descs) {
            result.appendChild(proc.createElement(doc, desc));
        }
        return result;
    }

    /**
     * Keeps only element nodes in document order, dropping text such as whitespace between tags,
     * and comments.
     */
    private static List<Element> children(Element el) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = el.getChildNodes();
        for (int index = 0; index < nodes.getLength(); index++) {
            Node node = nodes.item(index);
            if (node instanceof Element) {
                result.add((Element) node);
            }
        }
        return result;
    }
}
