/*
 * Stand-in for Sendmail's Jilter library, which no registry serves: the members the milter
 * calls, written from its callers and the milter protocol.
 */
package com.sendmail.jilter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class JilterProcessor {
    public JilterProcessor(JilterHandler handler) {
    }

    public boolean process(WritableByteChannel writeChannel, ByteBuffer dataBuffer) throws IOException {
        throw new UnsupportedOperationException("not yet written");
    }

    public void close() {
        throw new UnsupportedOperationException("not yet written");
    }
}
