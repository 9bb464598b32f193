/*
 * Keeps two lookups of XML handlers, one by descriptor class and one by element name, and add
 * fills both. createElement picks a handler by the descriptor's runtime class and parse picks one
 * by the element's node name. Each throws when no handler matches.
 */
package msh.app.lib.xml;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Writes a descriptor by the handler of its class, and reads one by the handler of its element. */
public class DescXmlProcessor {
    private final Map<Class<?>, DescXml> byClass = new HashMap<>();
    private final Map<String, DescXml> byElement = new HashMap<>();

    /**
     * Adding a handler again for the same class or element name replaces the earlier one in that
     * map only. The other map keeps its entry.
     */
    public void add(Class<?> descClass, DescXml handler) {
        byClass.put(descClass, handler);
        byElement.put(handler.getElementName(), handler);
    }

    /**
     * The lookup uses getClass exactly, so a subclass of a registered class finds no handler, and
     * a null desc throws NullPointerException.
     */
    public Element createElement(Document doc, Object desc) throws Exception {
        DescXml handler = byClass.get(desc.getClass());
        if (handler == null) {
            throw new IllegalArgumentException("No XML handler for " + desc.getClass().getName());
        }
        return handler.createElement(doc, desc);
    }

    public Object parse(Element el) throws ParseException {
        DescXml handler = byElement.get(el.getNodeName());
        if (handler == null) {
            throw new ParseException("Unknown element: " + el.getNodeName(), 0);
        }
        return handler.parse(el);
    }
}
