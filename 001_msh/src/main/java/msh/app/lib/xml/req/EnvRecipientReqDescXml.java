/*
 * Binds the env-recipient-req element to EnvParticipantReqDesc through the DescXml constructor,
 * adding nothing else.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.EnvParticipantReqDesc;
import msh.app.lib.xml.DescXml;

public class EnvRecipientReqDescXml extends DescXml {
    public EnvRecipientReqDescXml() {
        super("env-recipient-req", EnvParticipantReqDesc.class);
    }
}
