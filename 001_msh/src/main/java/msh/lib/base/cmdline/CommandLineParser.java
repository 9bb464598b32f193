/*
 * Keys are matched after stripping leading dashes, so -port and --port both yield port.
 */
package msh.lib.base.cmdline;

import java.util.Arrays;
import java.util.List;

/** Reads "-key value" pairs of the known keys; other arguments are skipped. */
public class CommandLineParser {
    private final String[] args;
    private final List<String> keys;

    public CommandLineParser(String[] args, String[] keys) {
        this.args = args;
        this.keys = Arrays.asList(keys);
    }

    public CommandLineArgs proceed() {
        CommandLineArgs result = new CommandLineArgs();
        for (int i = 0; i < args.length; i++) {
            String key = args[i].replaceFirst("^-+", "");
            if (!args[i].startsWith("-") || !keys.contains(key)) {
                continue;
            }
            // Example: -debug -port 25 gives debug as an empty string and port as 25. A value
            // starting with a dash, such as -1, is taken as the next switch. A repeated key keeps
            // its last value.
            boolean hasValue = i + 1 < args.length && !args[i + 1].startsWith("-");
            result.put(key, hasValue ? args[++i] : "");
        }
        return result;
    }
}
