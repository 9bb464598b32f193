/*
 * Stand-in for Sendmail's Jilter library, which no registry serves: the members the milter
 * calls, written from its callers and the milter protocol.
 */
package com.sendmail.jilter;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Properties;

/** The callbacks of one MTA connection; the properties hold the macros the MTA sent. */
public interface JilterHandler {
    JilterStatus connect(String hostname, InetAddress hostaddr, Properties properties);

    JilterStatus helo(String helohost, Properties properties);

    JilterStatus envfrom(String[] argv, Properties properties);

    JilterStatus envrcpt(String[] argv, Properties properties);

    JilterStatus header(String headerf, String headerv);

    JilterStatus eoh();

    JilterStatus body(ByteBuffer bodyp);

    JilterStatus eom(JilterEOMActions eomActions, Properties properties);

    JilterStatus abort();

    JilterStatus close();
}
