/*
 * A concrete class that adds no members to the DescXmlProcessor it extends.
 */
package msh.app.lib.xml;

public class ActionDescXmlProcessorBase extends DescXmlProcessor {
}
