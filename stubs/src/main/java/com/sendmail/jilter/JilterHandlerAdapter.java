/*
 * Stand-in for Sendmail's Jilter library, which no registry serves: the members the milter
 * calls, written from its callers and the milter protocol.
 */
package com.sendmail.jilter;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Properties;

/** Lets every callback go on; a handler overrides the ones it needs. */
public class JilterHandlerAdapter implements JilterHandler {
    @Override
    public JilterStatus connect(String hostname, InetAddress hostaddr, Properties properties) {
        return JilterStatus.SMFIS_CONTINUE;
    }

    @Override
    public JilterStatus helo(String helohost, Properties properties) {
        return JilterStatus.SMFIS_CONTINUE;
    }

    @Override
    public JilterStatus envfrom(String[] argv, Properties properties) {
        return JilterStatus.SMFIS_CONTINUE;
    }

    @Override
    public JilterStatus envrcpt(String[] argv, Properties properties) {
        return JilterStatus.SMFIS_CONTINUE;
    }

    @Override
    public JilterStatus header(String headerf, String headerv) {
        return JilterStatus.SMFIS_CONTINUE;
    }

    @Override
    public JilterStatus eoh() {
        return JilterStatus.SMFIS_CONTINUE;
    }

    @Override
    public JilterStatus body(ByteBuffer bodyp) {
        return JilterStatus.SMFIS_CONTINUE;
    }

    @Override
    public JilterStatus eom(JilterEOMActions eomActions, Properties properties) {
        return JilterStatus.SMFIS_CONTINUE;
    }

    @Override
    public JilterStatus abort() {
        return JilterStatus.SMFIS_CONTINUE;
    }

    @Override
    public JilterStatus close() {
        return JilterStatus.SMFIS_CONTINUE;
    }
}
