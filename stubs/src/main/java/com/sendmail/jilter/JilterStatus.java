/*
 * Stand-in for Sendmail's Jilter library, which no registry serves: the members the milter
 * calls, written from its callers and the milter protocol.
 */
package com.sendmail.jilter;

/** A handler's answer; its reply code is the milter protocol's response command. */
public class JilterStatus {
    public static final JilterStatus SMFIS_CONTINUE = new JilterStatus('c');
    public static final JilterStatus SMFIS_REJECT = new JilterStatus('r');
    public static final JilterStatus SMFIS_DISCARD = new JilterStatus('d');
    public static final JilterStatus SMFIS_ACCEPT = new JilterStatus('a');
    public static final JilterStatus SMFIS_TEMPFAIL = new JilterStatus('t');

    private final char reply;

    private JilterStatus(char reply) {
        this.reply = reply;
    }

    char getReply() {
        return reply;
    }
}
