/*
 * Converts access-control settings to and from an XML element. createElement writes an enabled
 * attribute of yes or no plus the users, and parse fills a caller-supplied user map and wraps it
 * with the flag in a new AccessControl.
 */
package msh.app.lib.xml.nodes;

import msh.app.lib.ac.AccessControl;
import msh.app.lib.ac.AccessControlUnits;
import msh.app.lib.xml.AbstractNode;
import msh.lib.base.UserCredentials;
import msh.lib.base.ac.iface.IAccessControl;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IUserCredentials;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The enabled flag and one user element, with login and password, for each user. */
public class AccessControlNode extends AbstractNode {
    private static final String NAME = "access-control";
    private static final String USER = "user";

    public AccessControlNode(Element node) {
        super(node);
    }

    public static Element createElement(Document doc, IAccessControl ac) {
        Element result = doc.createElement(NAME);
        result.setAttribute("enabled", ac.isEnabled() ? "yes" : "no");
        // The cast requires getUsers to return an AccessControlUnits, otherwise a
        // ClassCastException is thrown before any user is written.
        for (IUserCredentials user : ((AccessControlUnits) ac.getUsers()).values()) {
            Element el = doc.createElement(USER);
            el.setAttribute("login", user.getLogin());
            el.setAttribute("password", user.getPassword());
            result.appendChild(el);
        }
        return result;
    }

    public static boolean is(Element elem) {
        return StringHelper.equal(elem.getNodeName(), NAME);
    }

    /**
     * Users are put into the given map, so its earlier entries stay and a repeated login keeps the
     * last element's password. getElementsByTagName also finds user elements nested at any depth.
     */
    public static IAccessControl parse(Element el, AccessControlUnits users) {
        NodeList children = el.getElementsByTagName(USER);
        for (int index = 0; index < children.getLength(); index++) {
            Element user = (Element) children.item(index);
            users.put(user.getAttribute("login"), new UserCredentials(user.getAttribute("login"), user.getAttribute("password")));
        }
        // Only the exact value yes enables it, so a missing attribute, which DOM reads as an empty
        // string, gives disabled.
        return new AccessControl(StringHelper.equal(el.getAttribute("enabled"), "yes"), users);
    }
}
