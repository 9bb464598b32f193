/*
 * Builds rule trees of RulesGroup, Rule and HeaderAddActionDesc nodes and runs ActionCollector
 * over one fixed message. check places one rule per condition in a group, so the expected string
 * names exactly the conditions that held. The clock comes from an EnvContext whose current date is
 * the now field, and one MessageCountProtector per test instance carries message counts from run
 * to run.
 */
package msh.tp.lib.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

import msh.app.lib.*;
import msh.app.lib.action.desc.*;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.helpers.MessageHelper;
import msh.app.lib.protector.*;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.lib.req.desc.*;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.lib.base.*;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.tp.lib.action.ActionCollector;
import msh.tp.lib.settings.RulesGroup;
import msh.tp.milter.context.EnvContext;

/** Each rule's one action is named by a letter; a run gives the letters of the actions collected. */
public class RuleMatchingTest {
    /**
     * Header From is ann, To is bob and carl, Cc is dan, the subject is an encoded Résumé report
     * and X-Spam is yes. The text part is quoted-printable with a soft break inside budget, and
     * a.zip is the single attachment.
     */
    static final String RAW = "From: Ann <ann@a.org>\r\nTo: bob@b.org, Carl <carl@c.org>\r\nCc: dan@d.org\r\n"
            + "Subject: =?UTF-8?Q?R=C3=A9sum=C3=A9_report?=\r\nX-Spam: yes\r\n"
            + "Content-Type: multipart/mixed; boundary=B\r\n\r\n--B\r\nContent-Type: text/plain\r\n"
            + "Content-Transfer-Encoding: quoted-printable\r\n\r\nThe bud=\r\nget is attached.\r\n--B\r\n"
            + "Content-Type: application/zip; name=a.zip\r\nContent-Transfer-Encoding: base64\r\n\r\n"
            + "QUJDREVGR0g=\r\n--B--\r\n";
    /**
     * The deprecated constructor counts years from 1900, so this is 1 January 2000 at 10:30 local
     * time.
     */
    Date now = new Date(100, 0, 1, 10, 30);
    IMessageCountProtector protector = new MessageCountProtector();

    Message msg(String sender, String... recipients) {
        Message m = new Message(sender);
        m.getEnvRecipients().addAll(Arrays.asList(recipients));
        // Header lines are split on ': ', so each must have that form; the body is encoded as
        // US-ASCII, which RAW is.
        String[] parts = RAW.split("\r\n\r\n", 2);
        for (String line : parts[0].split("\r\n")) {
            m.getHeaders().add(new MimeHeader(line.split(": ")[0], line.split(": ")[1]));
        }
        m.appendBody(parts[1].getBytes(StandardCharsets.US_ASCII));
        return m;
    }

    /** As MilterHandler.eom does after the license check. */
    String run(Message m, IActionDesc... groups) throws Exception {
        ContextAdapter ctx = new ContextAdapter();
        ctx.put(ILogger.class, m.getProcessingTrace());
        // The anonymous subclass pins the current date to the now field, which a test may move
        // between runs.
        ctx.put(IEnvContext.class, new EnvContext(System.getProperty("java.io.tmpdir")) {
            @Override
            public Date getCurrentDate() {
                return now;
            }
        });
        ctx.put(IMessageCountProtector.class, protector);
        m.setAttachmentCollection(MessageHelper.scanForAttachments(m.getProcessingTrace(), m));
        String names = "";
        // All groups go under one outer RulesGroup; the names of the collected actions are
        // concatenated, such as ac.
        for (IActionDesc action : new ActionCollector(ctx, m).proceed(tree(new RulesGroup(), groups))) {
            names += action.getActionName();
        }
        // Any error in the trace fails the test and prints the trace.
        assertFalse(m.getProcessingTrace().getText(), m.getProcessingTrace().hasErrors());
        return names;
    }

    String run(IActionDesc... groups) throws Exception {
        return run(msg("bounce@a.org", "bob@b.org", "eve@e.org"), groups);
    }

    void check(String expected, IReqDesc... conditions) throws Exception {
        assertEquals(expected, run(group(conditions)));
    }

    static RulesGroup group(IReqDesc... conditions) {
        RulesGroup group = new RulesGroup();
        for (IReqDesc condition : conditions) {
            // Rules are named a, b, c and so on by position, from the count of actions already in
            // the group.
            group.getActions().add(rule((char) ('a' + group.getActions().size()) + "", condition));
        }
        return group;
    }

    static Rule rule(String name, IReqDesc... conditions) {
        HeaderAddActionDesc action = new HeaderAddActionDesc();
        action.setActionName(name);
        Rule rule = tree(new Rule(), action);
        // All conditions go to the one rule, so it fires only if every one holds, as the
        // exceptions test shows.
        rule.getConditions().addAll(Arrays.asList(conditions));
        return rule;
    }

    static <T extends ActionDescAdapter> T tree(T parent, IActionDesc... children) {
        parent.getActions().addAll(Arrays.asList(children));
        return parent;
    }

    static <T extends PatternReqDesc> T p(T desc, String pattern) {
        desc.setPatternType(SearchPatternType.WILDCARD);
        desc.setPattern(pattern);
        return desc;
    }

    static <T extends LimitReqDesc> T limit(T desc, long limit, boolean greater) {
        desc.setLimit(limit);
        desc.setGreater(greater);
        return desc;
    }

    static <T extends MessageCountProtectionReqDesc> T count(T desc, int count, int minutes) {
        desc.setCount(count);
        desc.setMinutes(minutes);
        return desc;
    }

    static IReqDesc time(String from, String to) {
        TimeRangeReqDesc desc = new TimeRangeReqDesc();
        desc.setFrom(from);
        desc.setTo(to);
        return desc;
    }

    static IReqDesc keyword(String pattern, boolean inSubject) {
        MessageKeywordSearchingReqDesc desc = new MessageKeywordSearchingReqDesc();
        desc.setPattern(pattern);
        desc.setInSubject(inSubject);
        // Exactly one of subject and text is searched.
        desc.setInText(!inSubject);
        return desc;
    }

    @Test
    public void attachments() throws Exception {
        // The message has one attachment: more than 0 holds, more than 1 fails, and the
        // non-greater limit of 2 holds, giving ac.
        check("ac", limit(new AttachCountReqDesc(), 0, true), limit(new AttachCountReqDesc(), 1, true),
                limit(new AttachCountReqDesc(), 2, false));
        // A.* matches a.zip, so the wildcard ignores case here; *.txt matches nothing, as the text
        // part is not an attachment.
        check("a", p(new AttachNameReqDesc(), "A.*"), p(new AttachNameReqDesc(), "*.txt"));
        // The zip counts as more than 7 bytes but not more than 8.
        check("a", limit(new AttachSizeReqDesc(), 7, true), limit(new AttachSizeReqDesc(), 8, true));
        check("a", p(new AttachTypeReqDesc(), "application/zip"), p(new AttachTypeReqDesc(), "text/*"));
    }

    @Test
    public void envelope() throws Exception {
        check("a", p(new EnvSenderReqDesc(), "bounce@a.org"), p(new EnvSenderReqDesc(), "ann@*"));
        // Participants include envelope recipient eve but not carl, who appears only in the To
        // header.
        check("a", p(new EnvParticipantReqDesc(), "eve@*"), p(new EnvParticipantReqDesc(), "carl@*"));
        check("a", limit(new MessageRecipientsCountReqDesc(), 1, true),
                limit(new MessageRecipientsCountReqDesc(), 2, true));
    }

    @Test
    public void headers() throws Exception {
        MessageHeaderReqDesc spam = p(new MessageHeaderReqDesc(), "yes"), other = p(new MessageHeaderReqDesc(), "yes");
        // The lower-case x-spam finds X-Spam; Subject exists but is not yes.
        spam.setHeaderName("x-spam");
        other.setHeaderName("Subject");
        check("a", spam, other);
        // Header recipients are To and Cc: carl and dan match, envelope-only eve and sender ann do
        // not.
        check("ab", p(new MessageRecipientReqDesc(), "carl@*"), p(new MessageRecipientReqDesc(), "dan@*"),
                p(new MessageRecipientReqDesc(), "eve@*"), p(new MessageRecipientReqDesc(), "ann@*"));
        check("a", p(new MessageSenderReqDesc(), "ann@*"), p(new MessageSenderReqDesc(), "bounce@*"));
    }

    @Test
    public void sizeTimeAndKeywords() throws Exception {
        check("a", limit(new MessageSizeReqDesc(), 99, true), limit(new MessageSizeReqDesc(), 999, true));
        // At 10:30, 10:00-10:30 holds, so the end is inclusive; 10:31-12:00 fails; 22:00-10:30
        // wraps past midnight and holds, while 22:00-10:29 stops a minute short.
        check("ac", time("10:00", "10:30"), time("10:31", "12:00"), time("22:00", "10:30"), time("22:00", "10:29"));
        // RÉSUMÉ matches the decoded subject ignoring case; report is only in the subject and
        // budget only in the text, found across the soft line break.
        check("ac", keyword("RÉSUMÉ", true), keyword("report", false), keyword("budget", false),
                keyword("budget", true));
    }

    @Test
    public void messagesPerSenderWithinMinutes() throws Exception {
        RulesGroup group = group(count(new MessageCountBasedOnSenderReqDesc(), 1, 30),
                count(new MessageCountBasedOnSenderReqDesc(), 1, 10),
                count(new MessageCountBasedOnSenderReqDesc(), 2, 30));
        // At 10:10 ann and eve each send one message and nothing fires.
        now = new Date(100, 0, 1, 10, 10);
        assertEquals("", run(msg("ann"), group) + run(msg("eve"), group));
        // Twenty minutes later ann's earlier message lies inside the 30-minute window but outside
        // the 10-minute one, and one earlier message is not enough for count 2, so only a fires;
        // eve's message does not count toward ann.
        now = new Date(100, 0, 1, 10, 30);
        assertEquals("a", run(msg("ann"), group));
    }

    @Test
    public void messagesPerAnyRecipient() throws Exception {
        RulesGroup group = group(count(new MessageCountBasedOnRecipientReqDesc(), 1, 30),
                count(new MessageCountBasedOnRecipientReqDesc(), 2, 30));
        // ann's messages to bob and then to dan trip neither condition.
        assertEquals("", run(msg("ann", "bob"), group) + run(msg("ann", "dan"), group));
        // dan's earlier message within 30 minutes is enough for count 1 but not for count 2.
        assertEquals("a", run(msg("eve", "dan", "eve"), group));
    }

    @Test
    public void exceptions() throws Exception {
        // At 10:30 the 00:00-23:59 range holds and the one-minute 23:59 range fails.
        IReqDesc holds = time("00:00", "23:59"), fails = time("23:59", "23:59");
        Rule a = rule("a", holds), b = rule("b", holds), c = rule("c", holds, fails);
        a.getExceptions().add(holds);
        b.getExceptions().add(fails);
        // a is vetoed by its holding exception and c fails one of its conditions, so only b fires.
        assertEquals("b", run(tree(new RulesGroup(), a, b, c)));
    }

    @Test
    public void inactiveGroupAndRule() throws Exception {
        RulesGroup off = tree(new RulesGroup(), rule("a")), on = tree(new RulesGroup(), rule("b"), rule("c"));
        off.setActive(false);
        ((Rule) on.getActions().get(0)).setActive(false);
        // An inactive group hides all its rules; an inactive rule hides only itself, so c alone
        // fires.
        assertEquals("c", run(off, on));
    }

    @Test
    public void nextActionStops() throws Exception {
        RulesGroup first = tree(new RulesGroup(), rule("a"), rule("b")), second = tree(new RulesGroup(), rule("c"));
        first.getNextAction().setStop(true);
        // Stop on a group's next action ends processing after that group, so both its rules fire
        // but the second group is skipped.
        assertEquals("ab", run(first, second));
        ((Rule) first.getActions().get(0)).getNextAction().setStop(true);
        // Stop on the first rule's next action ends processing right after a.
        assertEquals("a", run(first, second));
    }
}
