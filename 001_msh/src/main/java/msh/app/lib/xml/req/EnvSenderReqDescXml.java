/*
 * Binds the env-sender-req element to EnvSenderReqDesc via DescXml, adding nothing else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.EnvSenderReqDesc;
import msh.app.lib.xml.DescXml;

public class EnvSenderReqDescXml extends DescXml {
    public EnvSenderReqDescXml() {
        super("env-sender-req", EnvSenderReqDesc.class);
    }
}
