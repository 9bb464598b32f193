/*
 * Maps a DOM element to its node wrapper by testing each known tag in a fixed order. The first
 * match wins, and an element with no matching tag yields null. DummyNode is not among the tags
 * tested.
 */
package msh.tp.lib.settings.xml;

import msh.app.lib.xml.IXmlNode;
import msh.app.lib.xml.nodes.RuleXmlNode;
import msh.app.lib.xml.nodes.ServerConfigXmlNode;

import org.w3c.dom.Element;

public class NodesFactory {
    
  public static IXmlNode create(org.w3c.dom.Element elem) {
      if(RootNode.is(elem))
          return new RootNode(elem);
      if(ServerConfigXmlNode.is(elem))
          return new ServerConfigXmlNode(elem);
      if(RulesNode.is(elem))
          return new RulesNode(elem);
      if(RuleGroupNode.is(elem))
          return new RuleGroupNode(elem);
      if(RuleXmlNode.is(elem))
          return new RuleXmlNode(elem);
      return null;
  }
    
}
