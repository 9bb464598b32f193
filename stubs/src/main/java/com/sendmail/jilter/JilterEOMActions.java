/*
 * Stand-in for Sendmail's Jilter library, which no registry serves: the members the milter
 * calls, written from its callers and the milter protocol.
 */
package com.sendmail.jilter;

import java.io.IOException;
import java.nio.ByteBuffer;

/** The changes a handler may ask of the MTA at the end of a message. */
public interface JilterEOMActions {
    void addheader(String headerf, String headerv) throws IOException;

    /** A null value deletes the index-th (from 1) header of that name. */
    void chgheader(String headerf, int hdridx, String headerv) throws IOException;

    void addrcpt(String rcpt) throws IOException;

    void delrcpt(String rcpt) throws IOException;

    void replacebody(ByteBuffer bodyp) throws IOException;
}
