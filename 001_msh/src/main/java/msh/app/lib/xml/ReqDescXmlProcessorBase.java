/*
 * Adds no members to DescXmlProcessor; RuleXmlNode takes it for condition and exception lists.
 */
package msh.app.lib.xml;

public class ReqDescXmlProcessorBase extends DescXmlProcessor {
}
