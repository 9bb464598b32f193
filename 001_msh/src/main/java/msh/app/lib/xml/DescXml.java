/*
 * Binds one element name to one descriptor class. createElement writes the bean's properties as
 * attributes, and parse creates a fresh instance through the no-argument constructor and sets the
 * properties back from those attributes. Both directions use the same isPlain filter, so only
 * properties with both a getter and a setter of type String, boolean, int, long or an enum are
 * carried; all others are ignored.
 */
package msh.app.lib.xml;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.text.ParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a descriptor as one element, each of its plain properties (text, number, flag, kind) as
 * an attribute, and reads it back.
 */
public class DescXml {
    private final String elementName;
    private final Class<?> descClass;

    public DescXml(String elementName, Class<?> descClass) {
        this.elementName = elementName;
        this.descClass = descClass;
    }

    public String getElementName() {
        return elementName;
    }

    public Element createElement(Document doc, Object desc) throws Exception {
        Element result = doc.createElement(elementName);
        writeProperties(result, desc);
        return result;
    }

    public Object parse(Element el) throws ParseException {
        try {
            // descClass needs an accessible no-argument constructor. Any reflection failure
            // becomes a ParseException prefixed with the element name, while ParseExceptions from
            // readProperties pass through unchanged.
            Object desc = descClass.getDeclaredConstructor().newInstance();
            readProperties(el, desc);
            return desc;
        } catch (ParseException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ParseException(elementName + ": " + ex, 0);
        }
    }

    public static void writeProperties(Element el, Object bean) throws Exception {
        for (PropertyDescriptor property : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
            if (isPlain(property)) {
                Object value = property.getReadMethod().invoke(bean);
                if (value instanceof Boolean) {
                    // Booleans are written as yes or no, which is the form readProperties expects.
                    // Other values are written with toString.
                    value = (Boolean) value ? "yes" : "no";
                }
                // A null value, such as an unset pattern, writes no attribute. Reading such an
                // element later leaves that field at its initial value.
                if (value != null) {
                    el.setAttribute(property.getName(), value.toString());
                }
            }
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void readProperties(Element el, Object bean) throws Exception {
        for (PropertyDescriptor property : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
            // A missing attribute is skipped, so the property keeps the value the constructor gave
            // it; for example, TimeRangeReqDesc keeps from at 00:00.
            if (!isPlain(property) || !el.hasAttribute(property.getName())) {
                continue;
            }
            String text = el.getAttribute(property.getName());
            Class<?> type = property.getPropertyType();
            Object value = text;
            try {
                if (type == boolean.class) {
                    // Any text other than exactly yes, including Yes or true, reads as false.
                    value = "yes".equals(text);
                } else if (type == int.class) {
                    value = Integer.parseInt(text);
                } else if (type == long.class) {
                    value = Long.parseLong(text);
                } else if (type.isEnum()) {
                    value = Enum.valueOf((Class<Enum>) type, text);
                }
            } catch (IllegalArgumentException ex) {
                throw new ParseException(String.format("%s: bad %s '%s'", el.getNodeName(), property.getName(), text), 0);
            }
            // String properties receive the raw attribute text unchanged.
            property.getWriteMethod().invoke(bean, value);
        }
    }

    private static boolean isPlain(PropertyDescriptor property) {
        Class<?> type = property.getPropertyType();
        // The read-and-write requirement also excludes the getClass property, which has no setter.
        return property.getReadMethod() != null && property.getWriteMethod() != null
                && (type == String.class || type == boolean.class || type == int.class || type == long.class || type.isEnum());
    }
}
