/*
 * Ties the element name message-keyword-searching-req to MessageKeywordSearchingReqDesc via
 * DescXml, with no further behavior.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.MessageKeywordSearchingReqDesc;
import msh.app.lib.xml.DescXml;

public class MessageKeywordSearchingReqDescXml extends DescXml {
    public MessageKeywordSearchingReqDescXml() {
        super("message-keyword-searching-req", MessageKeywordSearchingReqDesc.class);
    }
}
