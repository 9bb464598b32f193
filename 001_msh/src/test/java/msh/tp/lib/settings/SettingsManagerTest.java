/*
 * Checks that SettingsManager writes a ServerSettings tree to etc/settings.xml under the install
 * folder and reads it back without loss, refuses a template file name that points outside the
 * templates folder, and serves a cached copy from get() until the file's modification time
 * changes. Each test builds its managers with newManager over a fresh temporary folder.
 * fullSettings supplies a tree that fills every part the round trip should keep.
 */
package msh.tp.lib.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import msh.app.lib.ServerConfig;
import msh.app.lib.ac.AccessControl;
import msh.app.lib.ac.AccessControlUnits;
import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.helpers.BufferedReadFileToString;
import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.desc.EnvSenderReqDesc;
import msh.app.lib.req.desc.iface.IReqDesc;
import msh.app.lib.templates.TemplateDesc;
import msh.lib.base.ContextAdapter;
import msh.lib.base.SearchPatternType;
import msh.lib.base.UserCredentials;
import msh.lib.base.iface.IEnvContext;
import msh.tp.lib.IO;
import msh.tp.milter.context.EnvContext;

public class SettingsManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call gives a manager with its own context, so a second manager over the same folder
     * acts like another process that reads or writes the same file. The tests read the settings
     * file from etc/settings.xml, which shows where the manager places the file name it is given.
     */
    private SettingsManager newManager(File installDir) {
        IEnvContext env = new EnvContext(installDir.getPath());
        env.put(IO.FILENAME_SETTINGS, "settings.xml");
        env.put(IO.DIRPATH_TEMPLATES, new File(installDir, "etc/templates").getPath());
        ContextAdapter context = new ContextAdapter();
        context.put(IEnvContext.class, env);
        context.put(BufferedReadFileToString.class, new BufferedReadFileToString());
        return new SettingsManager(context);
    }

    /**
     * Builds one rule holding one instance of each listed condition and action class, plus an
     * exception, a stop flag, an inactive group and two templates. A round trip then has to carry
     * every descriptor type through the file.
     */
    private static ServerSettings fullSettings() throws Exception {
        msh.app.lib.Rule rule = new msh.app.lib.Rule();
        rule.setActionName("every kind");
        for (String name : ("AttachCount AttachName AttachSize AttachType EnvParticipant EnvSender MessageHeader MessageSize"
                + " MessageRecipient MessageSender TimeRange MessageRecipientsCount MessageCountBasedOnSender"
                + " MessageCountBasedOnRecipient MessageKeywordSearching").split(" ")) {
            // Each name becomes msh.app.lib.req.desc.<name>ReqDesc through its no-argument
            // constructor, so a misspelled name fails with ClassNotFoundException. The 15 names
            // plus the protection condition give the 16 conditions that the first test expects.
            rule.getConditions().add((IReqDesc) Class.forName("msh.app.lib.req.desc." + name + "ReqDesc").newInstance());
        }
        rule.getConditions().add(new MessageCountProtectionReqDesc());
        EnvSenderReqDesc exception = new EnvSenderReqDesc();
        exception.setPatternType(SearchPatternType.REGEX);
        exception.setPattern("^boss@.*");
        rule.getExceptions().add(exception);
        for (String name : ("AttachAdd AttachCompress AttachRemoveName AttachRemoveSize AttachRemoveType AttachSave"
                + " AttachStrip BlockMessage EnvRecipientAdd EnvRecipientRemove ForwardMessage HeaderAdd HeaderModify"
                + " HeaderRemove MoveAllRecipientsToBcc NewMessage RunExec Sleep SubjectModify SubjectReplace").split(" ")) {
            // The 20 names here give the 20 actions that the first test expects. Counting from 0,
            // HeaderAdd is entry 11, which is why index 11 is cast to HeaderAddActionDesc below.
            rule.getActions().add((IActionDesc) Class.forName("msh.app.lib.action.desc." + name + "ActionDesc").newInstance());
        }
        HeaderAddActionDesc header = (HeaderAddActionDesc) rule.getActions().get(11);
        header.setHeaderName("X-Policy");
        // Quotes, angle brackets and an ampersand are all XML special characters, so this value
        // tests that the writer escapes them and the reader restores them.
        header.setHeaderValue("a \"quoted\" <value> & more");
        rule.getNextAction().setStop(true);
        RulesGroup active = new RulesGroup("active");
        active.getActions().add(rule);
        RulesGroup inactive = new RulesGroup("inactive");
        inactive.setActive(false);
        // The unnamed root holds the two groups in order, so after loading, index 0 is the group
        // with the rule and index 1 must still be inactive.
        RulesGroup root = new RulesGroup();
        root.getActions().add(active);
        root.getActions().add(inactive);

        ServerSettings settings = new ServerSettings();
        settings.setPolicyRulesCollection(root);
        ServerConfig config = new ServerConfig();
        config.setLogsOld(48);
        config.setPhraseInSubject("dump me");
        settings.setServerConfig(config);
        AccessControlUnits users = new AccessControlUnits();
        users.put("admin", new UserCredentials("admin", "secret"));
        settings.setAccessControl(new AccessControl(true, users));
        settings.getTemplateDescCollection().add(new TemplateDesc("first", "<b>one</b>", "one", true));
        settings.getTemplateDescCollection().add(new TemplateDesc("second", "<i>two</i>", "two", true));
        return settings;
    }

    @Test
    public void savedSettingsComeBackWhole() throws Exception {
        File dir = tmp.newFolder();
        File file = new File(dir, "etc/settings.xml");
        newManager(dir).save(fullSettings());
        // These bytes are the reference for the second save at the end.
        byte[] first = Files.readAllBytes(file.toPath());

        SettingsManager reader = newManager(dir);
        ServerSettings read = (ServerSettings) reader.load();
        assertEquals(2, read.getTemplateDescCollection().size());
        assertEquals("<i>two</i>", read.getTemplateDescCollection().get(1).getHtmlTemplate());
        assertEquals("one", read.getTemplateDescCollection().get(0).getPlainTemplate());
        assertTrue(read.getAccessControl().isEnabled());
        assertEquals("secret", read.getAccessControl().getUsers().getUserCredentials("admin").getPassword());
        assertFalse(read.getRulesGroup().getActions().get(1).isActive());
        IActionDesc rule = read.getRulesGroup().getActions().get(0).getActions().get(0);
        assertEquals(16, rule.getConditions().size());
        assertEquals(20, rule.getActions().size());
        assertTrue(rule.getNextAction().isStop());
        assertEquals("a \"quoted\" <value> & more", ((HeaderAddActionDesc) rule.getActions().get(11)).getHeaderValue());

        // Saving what was just loaded must give the same bytes as the first save. This catches any
        // field that is dropped, reordered or written differently on the way through.
        reader.save(read);
        assertArrayEquals(first, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void templateOutsideItsFolderIsRefused() throws Exception {
        ServerSettings settings = new ServerSettings();
        TemplateDesc template = new TemplateDesc("evil", "x", "x", true);
        // Resolved against etc/templates, this name points to etc/escaped.txt, one level above the
        // templates folder.
        template.setPlainFileName("../escaped.txt");
        settings.getTemplateDescCollection().add(template);
        File dir = tmp.newFolder();
        try {
            newManager(dir).save(settings);
            fail();
        } catch (IOException expected) {
            // The refusal must come before anything is written, so no file may appear at the place
            // the name pointed to.
            assertFalse(new File(dir, "etc/escaped.txt").exists());
        }
    }

    @Test
    public void getRereadsRewrittenFile() throws Exception {
        File dir = tmp.newFolder();
        SettingsManager manager = newManager(dir);
        manager.save(new ServerSettings());
        File file = new File(dir, "etc/settings.xml");
        // Fixed modification times of 1000 and then 2000 make the rewrite detectable even when
        // both saves fall within the file system's time resolution.
        file.setLastModified(1000);
        ServerSettings cached = (ServerSettings) manager.get();
        assertFalse(cached.getAccessControl().isEnabled());
        // The second get returns the same instance, which shows that an unchanged file is not
        // parsed again.
        assertTrue(cached == manager.get());

        // A separate manager writes the file, so only the changed modification time can tell this
        // manager that its cached copy is stale.
        newManager(dir).save(fullSettings());
        file.setLastModified(2000);
        ServerSettings reread = (ServerSettings) manager.get();
        assertNotSame(cached, reread);
        assertTrue(reread.getAccessControl().isEnabled());
    }
}
