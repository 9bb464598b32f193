package msh.tp.lib.settings.xml;

import msh.app.lib.Rule;
import msh.app.lib.xml.AbstractParser;
import msh.app.lib.xml.nodes.RuleXmlNode;
import msh.app.lib.xml.nodes.ServerConfigXmlNode;
import msh.tp.lib.settings.ServerSettings;
import msh.tp.lib.settings.iface.IMilterSettings;

public class NodesParser extends AbstractParser {

    /**
     * One instance per parser, shared by every proceed overload.
     */
    private ServerSettings settings = new ServerSettings();

    public NodesParser() {
        super();
    }

    /**
     * Get result of parsing.
     * @return - parsed settings.
     */
    public IMilterSettings getResult() {
        // Returns the parser's own object rather than a copy, so later changes to it show through
        // earlier results.
        return this.settings;
    }

    /**
     * Nodes processing routines (shares one instance between all parsing routines).
     * @param root - found RootNode.
     */
    public void proceed(RootNode root) {
    }

    /**
     * Nodes processing routines (shares one instance between all parsing routines).
     * @param config
     */
    public void proceed(ServerConfigXmlNode config) {
    }

    /**
     * Nodes processing routines (shares one instance between all parsing routines).
     * @param root
     */
    public void proceed(RulesNode root) {
    }

    /** 
     * Nodes processing routines (shares one instance between all parsing routines).
     * @param root
     */
    public void proceed(RuleGroupNode root) {
    }

    /**
     * Nodes processing routines (shares one instance between all parsing routines).
     * @param rule
     */
    public void proceed(RuleXmlNode rule) {
        // Just creating new rule inside:
        new Rule();
    }

}
