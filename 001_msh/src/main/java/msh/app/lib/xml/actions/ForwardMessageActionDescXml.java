/*
 * Ties the element name forward-message-action to ForwardMessageActionDesc via DescXml, with no
 * further behavior.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.ForwardMessageActionDesc;
import msh.app.lib.xml.DescXml;

public class ForwardMessageActionDescXml extends DescXml {
    public ForwardMessageActionDescXml() {
        super("forward-message-action", ForwardMessageActionDesc.class);
    }
}
