/*
 * Checks LdapCacheEx on a hand-built cache directory: each entry file holds a serialized HashMap
 * of attributes, and the index file maps lower-case emails to entry file names. The assertions
 * cover case-insensitive email lookup, groups split from the comma-separated GROUPS attribute,
 * empty strings or null for misses, lookup by id, and reloading the index after it changes on
 * disk.
 */
package msh.app.lib.ldap.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import msh.lib.base.ContextAdapter;
import msh.lib.base.cmdline.CommandLineArgs;
import msh.lib.base.iface.IEnvContext;
import msh.tp.milter.context.EnvContext;

public class LdapCacheExTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate key and value; the map goes out through Java serialization, which the
     * cache reads back.
     */
    private static void write(File file, String... pairs) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(map);
        }
    }

    @Test
    public void looksUpCachedEntries() throws Exception {
        ContextAdapter context = new ContextAdapter();
        IEnvContext env = new EnvContext(tmp.getRoot().getPath());
        context.put(IEnvContext.class, env);
        context.put(CommandLineArgs.class, new CommandLineArgs());
        File dir = new File(env.getAppLdapCacheDirPath());
        dir.mkdirs();
        write(new File(dir, "entry1"), "mail", "John@Example.com", "GROUPS", "staff,admins");
        // The file name replaces the slash of cn=a/b with an underscore, which is the name
        // getObjectById finds it under.
        write(new File(dir, "cn=a_b"), "cn", "a/b");
        // Index keys are lower case, yet the mixed-case queries below still hit them.
        write(new File(dir, LdapCacheEx.INDEX_FILE_NAME), "john@example.com", "entry1");
        LdapCacheEx cache = new LdapCacheEx(context);

        assertEquals("John@Example.com", cache.getObjectByEmail("JOHN@example.COM").get("mail"));
        assertEquals(new HashSet<>(Arrays.asList("staff", "admins")), cache.getGroupsByEmail("john@example.com"));
        assertEquals("staff,admins", cache.getValue(context, "john@example.com", "GROUPS"));
        // A missing attribute, like an unknown email, gives an empty string rather than null.
        assertEquals("", cache.getValue(context, "john@example.com", "phone"));
        assertEquals("a/b", cache.getObjectById("cn=a/b").get("cn"));
        assertNull(cache.getObjectByEmail("nobody@example.com"));
        assertNull(cache.getGroupsByEmail("nobody@example.com"));
        assertEquals("", cache.getValue(context, "nobody@example.com", "mail"));

        File index = new File(dir, LdapCacheEx.INDEX_FILE_NAME);
        write(index, "jane@example.com", "entry1");
        // Moving the timestamp 5 seconds ahead makes it differ from the first write even where
        // modification times are coarse, so the cache notices the new index.
        index.setLastModified(index.lastModified() + 5000);
        // After the reload john is gone, and jane resolves case-insensitively to the same entry.
        assertNull(cache.getObjectByEmail("john@example.com"));
        assertEquals("staff,admins", cache.getValue(context, "Jane@example.com", "GROUPS"));
    }
}
