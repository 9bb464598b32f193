/*
 * Binds the block-message-action element to BlockMessageActionDesc through the DescXml
 * constructor, adding nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.BlockMessageActionDesc;
import msh.app.lib.xml.DescXml;

public class BlockMessageActionDescXml extends DescXml {
    public BlockMessageActionDescXml() {
        super("block-message-action", BlockMessageActionDesc.class);
    }
}
