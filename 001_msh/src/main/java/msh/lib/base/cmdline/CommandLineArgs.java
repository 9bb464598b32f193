package msh.lib.base.cmdline;

import java.util.HashMap;

/** Argument values by key; a switch given without a value holds "". */
public class CommandLineArgs extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
