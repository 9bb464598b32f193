package msh.app.lib.xml;

import org.w3c.dom.Element;

/** Wraps one element of the settings file. */
public abstract class AbstractNode implements IXmlNode {
    protected final Element element;

    public AbstractNode(Element element) {
        this.element = element;
    }
}
