/*
 * Resolves directory entries from a local cache directory in which each entry is a serialized
 * string map stored in its own file. An index file maps lower-cased email addresses to entry file
 * names and is re-read only when its modification time changes. getObjectByEmail looks up the file
 * name through that index, while getObjectById turns the id straight into a file name. Entry files
 * are loaded through a Guava LoadingCache whose size limit and write-age limit come from the
 * command line. Logging goes through an ILogger taken from the context and is skipped when none is
 * registered.
 */
package msh.app.lib.ldap.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import msh.lib.base.cmdline.CommandLineArgs;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;

public class LdapCacheEx extends LdapCacheAdapter {
	/**
	 * Keys read from CommandLineArgs in the constructor; a value that does not parse as an int
	 * leaves the default in place.
	 */
	public final static String ARG_LDAP_CACHE_MAX_SIZE = "ldap-cache-max-size";
	public final static String ARG_LDAP_CACHE_TIMEOUT = "ldap-cache-timeout";
	public final static String INDEX_FILE_NAME = "!index";
	/**
	 * Replaced as a whole by each successful index read; it starts empty, so lookups made before
	 * any index exists return null.
	 */
	private Map<String, String> indexCache = new HashMap<String, String>();

	private IContext context;
	/**
	 * Starts at 0, so the first index file found is read unless its own modification time is also
	 * 0.
	 */
	private long lastModifiedTime;
	/**
	 * Keyed by File, so lookups that resolve to equal paths share one loaded map.
	 */
	private LoadingCache<File, Map<String, String>> entriesCache = null;

	public LdapCacheEx(IContext context) {
		this.context = context;
		CommandLineArgs cmdLine = (CommandLineArgs) this.context.get(CommandLineArgs.class);
		// Default of 100 entries; a value such as "abc" is logged and 100 is kept.
		int ldapCacheMaxSize = 100;
		if (cmdLine.containsKey(ARG_LDAP_CACHE_MAX_SIZE)) {
			try {
				ldapCacheMaxSize = Integer.parseInt(cmdLine.get(ARG_LDAP_CACHE_MAX_SIZE));
			} catch (NumberFormatException ex) {
				exception(ex);
			}
		}
		// Minutes after loading, default 10; parse failures are handled as for the size.
		int ldapCacheTimeout = 10;
		if (cmdLine.containsKey(ARG_LDAP_CACHE_TIMEOUT)) {
			try {
				ldapCacheTimeout = Integer.parseInt(cmdLine.get(ARG_LDAP_CACHE_TIMEOUT));
			} catch (NumberFormatException ex) {
				exception(ex);
			}
		}
		// Entries expire a fixed time after they are loaded, not after their last access; the
		// listener only logs, and the loader deserializes the file on a miss.
		entriesCache = CacheBuilder.newBuilder().maximumSize(ldapCacheMaxSize)
				.expireAfterWrite(ldapCacheTimeout, TimeUnit.MINUTES)
				.removalListener(new RemovalListener<File, Map<String, String>>() {

					@Override
					public void onRemoval(RemovalNotification<File, Map<String, String>> removalNotification) {
						File file = removalNotification.getKey();
						info("Removing from cache file [%s]", file.getName());

					}
				}).build(new CacheLoader<File, Map<String, String>>() {
					@Override
					public Map<String, String> load(File file) throws Exception {
						return readHashFile(file);
					}
				});
	}

	private void readIndexFileIfNeeded() {
		File indexFile = getIndexFile();
		// A missing index keeps the previous indexCache, so earlier mappings stay usable.
		if (!indexFile.exists()) {
			info("Index file doesn't exists [%s]", indexFile.getAbsolutePath());
			return;
		}
		long lmt = indexFile.lastModified();
		if (lmt == lastModifiedTime) {
			return;
		}
		// Recorded before the read, so a failed read is not retried until the file changes again.
		lastModifiedTime = lmt;
		readIndexFile(indexFile);
	}

	private void readIndexFile(File file) {
		try {
			indexCache = readHashFile(file);
		} catch (IOException | ClassNotFoundException e) {
			exception(e);
		}

	}

	/**
	 * The cast checks only that the object is a Map, not the types of its keys and values.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, String> readHashFile(File file) throws IOException, ClassNotFoundException {
		info("Reading cached file [%s]...", file.getAbsolutePath());
		try (FileInputStream fis = new FileInputStream(file)) {
			try (ObjectInputStream ois = new ObjectInputStream(fis)) {

				return  (Map<String, String>) ois.readObject();

			}

		}
	}

	@Override
	public Map<String, String> getObjectByEmail(String email) {
		
		try {
			// Index keys must be stored lower-case to match; a null email throws
			// NullPointerException here, which the catch does not handle.
			email = email.toLowerCase();
			readIndexFileIfNeeded();

			if (!indexCache.containsKey(email)) {
				info("Index cache doesn't contains [%s]", email);
				return null;
			}
			String id = indexCache.get(email);
			String ldapDirPath = getLdapCachePath();
			// The index value names a file directly inside the cache directory.
			File cacheFile = Paths.get(ldapDirPath, id).toFile();
			if (!cacheFile.exists()) {
				info("Cache file doesn't exist [%s]", cacheFile.getAbsolutePath());
				return null;
			}
			// A loader failure arrives wrapped in ExecutionException and is logged, and the method
			// returns null.
			return entriesCache.get(cacheFile);
		} catch (ExecutionException e) {
			exception(e);
			return null;
		}
	}

	private void exception(Exception e) {
		ILogger logger = (ILogger) context.get(ILogger.class);
		if (logger == null) {
			return;
		}
		logger.exception(e);
	}

	private void info(String format, Object... arguments) {
		ILogger logger = (ILogger) context.get(ILogger.class);
		if (logger == null) {
			return;
		}
		logger.info(format, arguments);
	}

	@Override
	public Set<String> getGroupsByEmail(String email) {
		// Returns null when there is no entry, the entry is empty, or it has no GROUPS attribute.
		Map<String, String> objectByEmail = getObjectByEmail(email);
		if (objectByEmail == null || objectByEmail.isEmpty()) {
			return null;
		}
		String groupsIds = objectByEmail.get("GROUPS");
		if (groupsIds == null) {
			return null;
		}
		// Ids are split on commas without trimming; for example "a,b,a" gives {a, b}, and "a, b"
		// keeps " b".
		String[] split = groupsIds.split(",");
		return new HashSet<>(Arrays.asList(split));
	}

	private String getLdapCachePath() {
		IEnvContext envContext = (IEnvContext) this.context.get(IEnvContext.class);
		return envContext.getAppLdapCacheDirPath();
	}

	@Override
	public Map<String, String> getObjectById(String id) {
		try {
			// No index is used here: the id itself, with invalid file-name characters replaced by
			// "_", names the entry file.
			String cacheId = FsUtils.escapeInvalidCharacters(id, "_", true);
			File cacheFile = Paths.get(getLdapCachePath(), cacheId).toFile();
			if (!cacheFile.exists()) {
				return null;
			}
			return entriesCache.get(cacheFile);
		} catch (ExecutionException e) {
			exception(e);
			return null;
		}
	}

	@Override
	public String getValue(IContext ctx, String email, String attribute) {
		// Both a missing entry and a missing attribute yield "" rather than null.
		Map<String, String> objectByEmail = getObjectByEmail(email);
		if (objectByEmail == null) {
			return "";
		}
		if (!objectByEmail.containsKey(attribute)) {
			return "";
		}
		return objectByEmail.get(attribute);
	}

	/**
	 * The index sits in the same directory as the entry files, under the fixed name "!index".
	 */
	private File getIndexFile() {
		IEnvContext envContext = (IEnvContext) this.context.get(IEnvContext.class);
		String ldapDirPath = envContext.getAppLdapCacheDirPath();
		return Paths.get(ldapDirPath, INDEX_FILE_NAME).toFile();
	}

}
