/*
 * Runs ActionExecutor over messages parsed from raw text and checks both the rewritten message and
 * the calls sent to the MTA. A dynamic proxy stands in for JilterEOMActions: it keeps the last
 * body it is handed and records every other call as its method name plus arguments. load parses a
 * message and attaches the recording actions, run executes descriptors under a fresh context and a
 * licence proxy, and after and names reparse the rewritten raw bytes to inspect the result. JUnit
 * creates a new instance per test, so recorded calls and counters start empty each time.
 */
package msh.tp.lib.action;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.ZipInputStream;

import javax.mail.Multipart;
import javax.mail.internet.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sendmail.jilter.JilterEOMActions;

import msh.app.lib.Message;
import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.MimeHeader;
import msh.app.lib.action.desc.*;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.helpers.MessageHelper;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.license.iface.*;
import msh.app.lib.templates.*;
import msh.app.milter.actions.MilterMessageActions;
import msh.lib.base.*;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.tp.lib.DEFS;
import msh.tp.lib.IO;
import msh.tp.milter.context.EnvContext;

public class ActionsTest {
    /**
     * Three parts: plain body text, a base64 a.pdf named only by its Content-Type name parameter,
     * and b.txt with 2000 x characters, the only part over the 1000-byte limit used in the removal
     * test.
     */
    private static final String MIXED = "From: ann@example.org\r\nTo: bob@example.org, Cat <cat@example.org>\r\n"
            + "Cc: dan@example.org\r\nSubject: quarterly report now\r\n"
            + "Content-Type: multipart/mixed; boundary=\"B\"\r\n\r\n--B\r\nContent-Type: text/plain\r\n\r\nSee attached.\r\n"
            + "--B\r\nContent-Type: application/pdf; name=a.pdf\r\nContent-Transfer-Encoding: base64\r\n\r\nJVBERi0=\r\n"
            + "--B\r\nContent-Type: text/plain\r\nContent-Disposition: attachment; filename=b.txt\r\n\r\n"
            + new String(new char[2000]).replace('\0', 'x') + "\r\n--B--\r\n";
    private static final String PLAIN = "From: ann@example.org\r\nSubject: hi\r\nContent-Type: text/plain\r\n\r\nKeep me.\r\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final List<String> mta = new ArrayList<>();
    private final TemplatesDescCollection templates = new TemplatesDescCollection();
    /**
     * The one template; its plain text is what the strip and forward tests look for.
     */
    private final TemplateDesc template = new TemplateDesc("t", "<b>Blocked</b>", "Removed by policy.", true);
    /**
     * Licence type the licence proxy reports; the subject test switches it to Demo.
     */
    private LicenseType type = LicenseType.Full;
    private String body;
    private int bodies;
    /**
     * Whether run expects the processing trace to contain errors.
     */
    private boolean errors;
    private Message msg;
    {
        templates.add(template);
    }

    /**
     * A ByteBuffer first argument marks a body replacement: its whole backing array is decoded and
     * counted. Any other call is recorded as, for example, addheader [X-Policy, seen].
     */
    private final JilterEOMActions recorder = proxy(JilterEOMActions.class, (proxy, method, args) -> {
        if (args[0] instanceof ByteBuffer) {
            body = new String(((ByteBuffer) args[0]).array(), UTF_8);
            bodies++;
        } else {
            mta.add(method.getName() + " " + Arrays.toString(args));
        }
        return null;
    });

    /**
     * JDK dynamic proxy for a single interface, used for the MTA recorder and for the licence.
     */
    public static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
    }

    /**
     * Header lines are split at the first colon, with the value two characters further on, so each
     * must be a single-line Name: value. The envelope is fixed to sender ann and one recipient
     * bob, which the envelope test removes.
     */
    private static Message parse(String raw) throws Exception {
        int split = raw.indexOf("\r\n\r\n");
        Message message = new Message("<ann@example.org>");
        message.getEnvRecipients().add("<bob@example.org>");
        for (String line : raw.substring(0, split).split("\r\n")) {
            message.getHeaders().add(new MimeHeader(line.substring(0, line.indexOf(':')), line.substring(line.indexOf(':') + 2)));
        }
        // Skipping four characters passes over the blank CRLF CRLF separator.
        message.appendBody(raw.substring(split + 4).getBytes(UTF_8));
        message.setAttachmentCollection(MessageHelper.scanForAttachments(message.getProcessingTrace(), message));
        return message;
    }

    private void load(String raw) throws Exception {
        msg = parse(raw);
        // The message's MTA actions are routed to the recording proxy.
        msg.setMilterActions(new MilterMessageActions(recorder));
    }

    private IMilterHandlerStatus run(IActionDesc... descs) throws Exception {
        // The temporary folder serves both as the environment root and as the templates directory.
        IEnvContext env = new EnvContext(tmp.getRoot().getPath());
        env.put(IO.DIRPATH_TEMPLATES, tmp.getRoot().getPath());
        ContextAdapter ctx = new ContextAdapter();
        ctx.put(IEnvContext.class, env);
        ctx.put(ILogger.class, msg.getProcessingTrace());
        ctx.put(TemplatesDescCollection.class, templates);
        ActionDescCollection actions = new ActionDescCollection();
        actions.addAll(Arrays.asList(descs));
        // getType answers with the current type field; every other licence method returns null.
        ILicense license = proxy(ILicense.class, (proxy, method, args) -> method.getName().equals("getType") ? type : null);
        IMilterHandlerStatus status = new ActionExecutor(ctx, msg, license).proceed(actions);
        // The trace text becomes the failure message when the error state differs from the
        // expectation.
        assertEquals(msg.getProcessingTrace().getText(), errors, msg.getProcessingTrace().hasErrors());
        return status;
    }

    private Message after() throws Exception {
        String raw = new String(msg.getRawBytes(), UTF_8);
        // The raw message must end with the last body sent to the MTA, so the in-memory rewrite
        // and the MTA copy agree before reparsing.
        assertTrue(raw.endsWith(body));
        return parse(raw);
    }

    private List<String> names() throws Exception {
        List<String> names = new ArrayList<>();
        for (MimeBodyPart part : after().getAttachmentCollection()) {
            names.add(part.getFileName());
        }
        return names;
    }

    @Test
    public void attachAddTurnsPlainMessageIntoMixed() throws Exception {
        load(PLAIN);
        File file = tmp.newFile("n.txt");
        Files.write(file.toPath(), "hello".getBytes(UTF_8));
        // The first descriptor names a missing file and logs an error, hence errors is set, yet
        // the later actions still run; the second descriptor runs twice, giving two n.txt
        // attachments.
        AttachAddActionDesc missing = new AttachAddActionDesc();
        missing.setFilePath(file.getPath() + ".gone");
        AttachAddActionDesc add = new AttachAddActionDesc();
        add.setFilePath(file.getPath());
        errors = true;
        run(missing, add, add);
        assertEquals(Arrays.asList("n.txt", "n.txt"), names());
        // The MTA gets the new body once for the whole run, not once per added attachment.
        assertEquals(1, bodies);
        // The first Content-Type header is changed to the new multipart value read back from the
        // message.
        assertTrue(mta.contains("chgheader [Content-Type, 1, " + msg.getHeaders().getHeader("Content-Type").getValue() + "]"));
        assertTrue(body.contains("Keep me."));
    }

    @Test
    public void attachRemoveByNameSizeType() throws Exception {
        AttachRemoveNameActionDesc name = new AttachRemoveNameActionDesc();
        name.setPatternType(SearchPatternType.WILDCARD);
        name.setPattern("*.PDF");
        AttachRemoveSizeActionDesc size = new AttachRemoveSizeActionDesc();
        size.setSize(1000);
        AttachRemoveTypeActionDesc type = new AttachRemoveTypeActionDesc();
        type.setPattern("text/plain");
        for (Object[] c : new Object[][] { { name, "b.txt" }, { size, "a.pdf" }, { type, "a.pdf" } }) {
            load(MIXED);
            run((IActionDesc) c[0]);
            assertEquals(Arrays.asList(c[1]), names());
            assertTrue(body.contains("See attached."));
        }
    }

    @Test
    public void attachCompressZipsAll() throws Exception {
        load(MIXED);
        // Every attachment is replaced by a single attachments.zip whose entries keep the original
        // order.
        run(new AttachCompressActionDesc());
        assertEquals(Arrays.asList("attachments.zip"), names());
        ZipInputStream zip = new ZipInputStream(after().getAttachmentCollection().get(0).getInputStream());
        assertEquals("a.pdf", zip.getNextEntry().getName());
        assertEquals("b.txt", zip.getNextEntry().getName());
    }

    @Test
    public void attachSaveKeepsExistingFiles() throws Exception {
        load(MIXED);
        AttachSaveActionDesc save = new AttachSaveActionDesc();
        save.setDirPath(new File(tmp.getRoot(), "saved").getPath());
        // Saving twice into one directory keeps the first files and names the second copies with
        // _1 before the extension; the sorted set gives a stable order to compare.
        run(save, save);
        assertEquals("[a.pdf, a_1.pdf, b.txt, b_1.txt]", new TreeSet<>(Arrays.asList(new File(save.getDirPath()).list())).toString());
        // The second PDF copy holds decoded bytes, not the base64 text.
        assertEquals("%PDF-", new String(Files.readAllBytes(new File(save.getDirPath(), "a_1.pdf").toPath()), UTF_8));
    }

    @Test
    public void attachStripLeavesTemplateText() throws Exception {
        load(MIXED);
        AttachStripActionDesc strip = new AttachStripActionDesc();
        strip.setTemplateId(template.getId());
        // Every attachment goes, and the template's plain text is added next to the original body
        // text.
        run(strip);
        assertEquals(0, names().size());
        assertTrue(body.contains("See attached.") && body.contains("Removed by policy."));
    }

    @Test
    public void envelopeRecipientsHeadersAndBcc() throws Exception {
        load(MIXED);
        EnvRecipientAddActionDesc rcptAdd = new EnvRecipientAddActionDesc();
        rcptAdd.setRecipient("<eve@example.org>");
        EnvRecipientRemoveActionDesc rcptRemove = new EnvRecipientRemoveActionDesc();
        rcptRemove.setRecipient("<bob@example.org>");
        HeaderAddActionDesc add = new HeaderAddActionDesc();
        add.setHeaderName("X-Policy");
        add.setHeaderValue("seen");
        HeaderModifyActionDesc modify = new HeaderModifyActionDesc();
        modify.setHeaderName("From");
        modify.setHeaderValue("ann@example.net");
        HeaderRemoveActionDesc remove = new HeaderRemoveActionDesc();
        remove.setHeaderName("x-policy");
        run(rcptAdd, rcptRemove, add, modify, new MoveAllRecipientsToBccActionDesc(), remove);
        // The calls follow action order. Moving recipients to Bcc changes Cc to null, which in the
        // milter protocol removes the header, replaces To with undisclosed-recipients:; and adds
        // one Bcc with every To and Cc address. Removal keeps the lower-case name it was given,
        // and index 1 means the first occurrence.
        assertEquals(Arrays.asList("addrcpt [<eve@example.org>]", "delrcpt [<bob@example.org>]", "addheader [X-Policy, seen]",
                "chgheader [From, 1, ann@example.net]", "chgheader [Cc, 1, null]", "chgheader [To, 1, undisclosed-recipients:;]",
                "addheader [Bcc, bob@example.org, Cat <cat@example.org>, dan@example.org]", "chgheader [x-policy, 1, null]"), mta);
    }

    @Test
    public void subjectModifyReplaceAndDemoScramble() throws Exception {
        load(MIXED);
        SubjectModifyActionDesc modify = new SubjectModifyActionDesc();
        modify.setPrefix("[EXT] ");
        run(modify);
        // The prefix is prepended in the message itself, not only in the MTA calls.
        assertEquals("[EXT] quarterly report now", MessageHelper.getSubject(msg));
        SubjectReplaceActionDesc replace = new SubjectReplaceActionDesc();
        replace.setSubject("Grüße aus Köln");
        run(replace);
        // A non-ASCII subject reaches the MTA as a UTF-8 Q-encoded word.
        assertTrue(mta.contains("chgheader [Subject, 1, =?UTF-8?Q?Gr=C3=BC=C3=9Fe_aus_K=C3=B6ln?=]"));
        type = LicenseType.Demo;
        // Under a Demo licence a run with no actions still changes the subject, reordering its
        // words, so only the set of words is compared.
        run();
        assertEquals(new TreeSet<>(Arrays.asList("Grüße", "aus", "Köln")), new TreeSet<>(Arrays.asList(MessageHelper.getSubject(msg).split(" "))));
    }

    @Test
    public void runExecSleepAndBlock() throws Exception {
        load(MIXED);
        File ran = new File(tmp.getRoot(), "ran");
        RunExecActionDesc exec = new RunExecActionDesc();
        // The double space still gives a working touch, which the existence check proves.
        exec.setCommand("touch  " + ran.getPath());
        SleepActionDesc sleep = new SleepActionDesc();
        sleep.setSeconds(1);
        BlockMessageActionDesc block = new BlockMessageActionDesc();
        long start = System.currentTimeMillis();
        // Actions before the block still run; block rejects by default and discards once
        // setReject(false) is set.
        assertEquals(MilterHandlerStatus.REJECT, run(exec, sleep, block));
        assertTrue(ran.exists() && System.currentTimeMillis() - start >= 1000);
        block.setReject(false);
        assertEquals(MilterHandlerStatus.DISCARD, run(block));
    }

    @Test
    public void forwardAndNewMessageGoOverSmtp() throws Exception {
        // GreenMail listens on its test SMTP port and the system properties point JavaMail's
        // default session at it; stop runs in finally so the port is freed even when an assertion
        // fails.
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
        smtp.start();
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", "" + ServerSetupTest.SMTP.getPort());
        try {
            load(MIXED);
            ForwardMessageActionDesc forward = new ForwardMessageActionDesc();
            forward.setTo("audit@example.org");
            forward.setTemplateId("t");
            NewMessageActionDesc created = new NewMessageActionDesc();
            created.setFrom("robot@example.org");
            created.setTo("boss@example.org");
            created.setSubject("Notice");
            created.setTemplateId(template.getId());
            run(forward, created);
            MimeMessage[] got = smtp.getReceivedMessages();
            // Messages arrive in action order: first the forward, with a Fwd: subject, the marker
            // header and the original sender as From, then the new message.
            assertEquals("Fwd: quarterly report now", got[0].getSubject());
            assertEquals(DEFS.ACTION_FORWARD_AUTO_HEADER_VALUE, got[0].getHeader("X-MSH-TP", null));
            assertEquals("ann@example.org", got[0].getFrom()[0].toString());
            Multipart parts = (Multipart) got[0].getContent();
            // The forward carries the template text first and the original message attached as the
            // second part.
            assertEquals("Removed by policy.", parts.getBodyPart(0).getContent().toString().trim());
            assertEquals("quarterly report now", ((MimeMessage) parts.getBodyPart(1).getContent()).getSubject());
            assertEquals(DEFS.MIME_HEADER_VALUE_MSH_TYPE_NEW_MESSAGE, got[1].getHeader("X-MSH-Type", null));
            // The new message carries the type marker and is multipart/alternative, matching a
            // template that has both HTML and text.
            assertTrue(got[1].isMimeType("multipart/alternative"));
        } finally {
            smtp.stop();
        }
    }
}
