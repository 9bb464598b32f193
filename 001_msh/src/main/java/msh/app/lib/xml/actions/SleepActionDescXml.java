/*
 * Binds the sleep-action element to SleepActionDesc via DescXml, adding nothing else.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.SleepActionDesc;
import msh.app.lib.xml.DescXml;

public class SleepActionDescXml extends DescXml {
    public SleepActionDescXml() {
        super("sleep-action", SleepActionDesc.class);
    }
}
