/*
 * Logging contract for plain info lines, format-string info lines and exceptions.
 */
package msh.lib.base.log.iface;

public interface ILogger {
    void info(String text);

    void info(String format, Object... arguments);

    void exception(Exception ex);
}
