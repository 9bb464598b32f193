/*
 * An abstract class that declares no members of its own.
 */
package msh.app.lib.xml;

public abstract class AbstractParser {
}
