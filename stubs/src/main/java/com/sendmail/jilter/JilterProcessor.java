/*
 * Stand-in for Sendmail's Jilter library, which no registry serves: the members the milter
 * calls, written from its callers and the milter protocol.
 */
package com.sendmail.jilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

/**
 * Speaks the milter protocol on one MTA connection: packets of a 4-byte length, a command byte
 * and its data; each step gets the handler's status, end of message its changes first.
 */
public class JilterProcessor {
    private final JilterHandler handler;
    private final Properties macros = new Properties();
    private ByteBuffer in = ByteBuffer.allocate(8192);

    public JilterProcessor(JilterHandler handler) {
        this.handler = handler;
    }

    /** Takes the bytes read from the MTA; false once the MTA has said quit. */
    public boolean process(WritableByteChannel writeChannel, ByteBuffer dataBuffer) throws IOException {
        if (in.remaining() < dataBuffer.remaining()) {
            in.flip();
            in = ByteBuffer.allocate(in.remaining() + dataBuffer.remaining() + 8192).put(in);
        }
        in.put(dataBuffer).flip();
        try {
            while (in.remaining() >= 4 && in.remaining() - 4 >= in.getInt(in.position())) {
                byte[] data = new byte[in.getInt() - 1];
                char command = (char) in.get();
                in.get(data);
                if (!command(writeChannel, command, data)) {
                    return false;
                }
            }
        } finally {
            in.compact();
        }
        return true;
    }

    public void close() {
        handler.close();
    }

    private boolean command(final WritableByteChannel out, char command, byte[] data) throws IOException {
        JilterStatus status = JilterStatus.SMFIS_CONTINUE;
        String[] args = strings(data);
        switch (command) {
        case 'O':
            // The MTA offers a version, then action bits, then protocol flags. This stub answers
            // with the version capped at 6, the offered action bits within 0x1F granted back as
            // they stand, and no protocol steps skipped. Jilter, unlike this stub, builds the
            // actions and the skipped steps from the modifications and processes its handler
            // declares.
            ByteBuffer offer = ByteBuffer.wrap(data);
            int version = Math.min(offer.getInt(), 6);
            int actions = offer.getInt() & 0x1F;
            reply(out, 'O', ByteBuffer.allocate(12).putInt(version).putInt(actions).putInt(0).array());
            return true;
        case 'D':
            args = strings(Arrays.copyOfRange(data, 1, data.length));
            for (int i = 0; i + 1 < args.length; i += 2) {
                macros.setProperty(args[i], args[i + 1]);
            }
            return true;
        case 'C':
            int family = data[args[0].length() + 1];
            InetAddress address = family == '4' || family == '6'
                    ? InetAddress.getByName(strings(Arrays.copyOfRange(data, args[0].length() + 4, data.length))[0])
                    : null;
            status = handler.connect(args[0], address, macros);
            break;
        case 'H':
            status = handler.helo(args[0], macros);
            break;
        case 'M':
            status = handler.envfrom(args, macros);
            break;
        case 'R':
            status = handler.envrcpt(args, macros);
            break;
        case 'L':
            status = handler.header(args[0], args[1]);
            break;
        case 'N':
            status = handler.eoh();
            break;
        case 'B':
            status = handler.body(ByteBuffer.wrap(data));
            break;
        case 'E':
            if (data.length > 0) {
                handler.body(ByteBuffer.wrap(data));
            }
            status = handler.eom(new JilterEOMActions() {
                public void addheader(String headerf, String headerv) throws IOException {
                    reply(out, 'h', bytes(headerf, headerv));
                }

                public void chgheader(String headerf, int hdridx, String headerv) throws IOException {
                    byte[] text = bytes(headerf, headerv == null ? "" : headerv);
                    reply(out, 'm', ByteBuffer.allocate(4 + text.length).putInt(hdridx).put(text).array());
                }

                public void addrcpt(String rcpt) throws IOException {
                    reply(out, '+', bytes(rcpt));
                }

                public void delrcpt(String rcpt) throws IOException {
                    reply(out, '-', bytes(rcpt));
                }

                public void replacebody(ByteBuffer bodyp) throws IOException {
                    while (bodyp.hasRemaining()) {
                        byte[] chunk = new byte[Math.min(bodyp.remaining(), 65535)];
                        bodyp.get(chunk);
                        reply(out, 'b', chunk);
                    }
                }
            }, macros);
            break;
        case 'A':
            handler.abort();
            return true;
        case 'Q':
            return false;
        case 'T':
        case 'U':
            break;
        default:
            return true;
        }
        reply(out, status.getReply(), new byte[0]);
        return true;
    }

    /** The NUL-terminated strings of a packet's data. */
    private static String[] strings(byte[] data) {
        String[] parts = new String(data, StandardCharsets.UTF_8).split("\0", -1);
        return Arrays.copyOf(parts, Math.max(parts.length - 1, 1));
    }

    private static byte[] bytes(String... strings) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        for (String text : strings) {
            byte[] part = (text + "\0").getBytes(StandardCharsets.UTF_8);
            result.write(part, 0, part.length);
        }
        return result.toByteArray();
    }

    private static void reply(WritableByteChannel out, char command, byte[] data) throws IOException {
        ByteBuffer packet = ByteBuffer.allocate(5 + data.length).putInt(data.length + 1).put((byte) command).put(data);
        packet.flip();
        while (packet.hasRemaining()) {
            out.write(packet);
        }
    }
}
