/*
 * Declares no members, so any class may implement it as a plain marker.
 */
package msh.app.lib.xml;

public interface IXmlNode {
}
