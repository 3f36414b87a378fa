package com.lorletec.dtsql.config;

import com.lorletec.dtsql.thread.CacheThread;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Description: CacheOptions provide cache options functions.
 * 
 */
public class CacheOptions {

	private static final String SORT = "->SORT";
	private static final String FILTER = "->FILTER";
	private static final String CONNS = "Connections";
	private static final String DASH = "->";

	private static HashMap<String, String> cache = null;

	/**
	 * Save cache into file.
	 * 
	 * @return
	 */
	public synchronized static boolean save() {

		return PropertiesLoader.writeObject(CacheOptions.cache, PropertiesLoader.getCacheFileName());
	}

	/**
	 * Load cache from file.
	 * 
	 */
	@SuppressWarnings("unchecked")
	private static void load() {

		// Loads only once per run; a missing or unreadable cache file leaves an empty map, so
		// later calls never see null.
		if (CacheOptions.cache == null) {

			CacheOptions.cache = (HashMap<String, String>) PropertiesLoader.readObject(PropertiesLoader.getCacheFileName());
			if (CacheOptions.cache == null) {

				CacheOptions.cache = new HashMap<String, String>();
			}
		}
	}

	/**
	 * Get sort sql by column key.
	 * 
	 * @param key
	 * @return
	 */
	public synchronized static String getSortSQL(String key) {

		if (key == null) {

			return null;
		}

		if (CacheOptions.cache == null) {

			CacheOptions.load();
		}

		if (CacheOptions.cache == null) {

			return null;
		}

		// Sort and filter entries share one map, kept apart by the "->SORT" and "->FILTER" suffix
		// on the column key.
		return CacheOptions.cache.get(key + CacheOptions.SORT);
	}

	/**
	 * Get filter sql by column key.
	 * 
	 * @param key
	 * @return
	 */
	public synchronized static String getFilterSQL(String key) {

		if (key == null) {

			return null;
		}

		if (CacheOptions.cache == null) {

			CacheOptions.load();
		}

		if (CacheOptions.cache == null) {

			return null;
		}

		return CacheOptions.cache.get(key + CacheOptions.FILTER);
	}

	/**
	 * Set sort sql by column key, empty sql will remove record as a result.
	 * 
	 * @param key
	 * @param sql
	 */
	public synchronized static void setSortSQL(String key, String sql) {

		if (key == null) {

			return;
		}

		if (CacheOptions.cache == null) {

			CacheOptions.load();
		}

		if (CacheOptions.cache == null) {

			return;
		}

		key = key + CacheOptions.SORT;

		// A blank or whitespace-only sql removes the entry rather than storing it.
		if (sql == null || sql.trim().length() == 0) {

			CacheOptions.cache.remove(key);
		} else {

			CacheOptions.cache.put(key, sql);
		}
		// Persisting is handed to CacheThread instead of writing the file on every change.
		CacheThread.addTask();
	}

	/**
	 * Set filter sql by column key, empty sql will remove record as a result.
	 * 
	 * @param key
	 * @param sql
	 */
	public synchronized static void setFilterSQL(String key, String sql) {

		if (key == null) {

			return;
		}

		if (CacheOptions.cache == null) {

			CacheOptions.load();
		}

		if (CacheOptions.cache == null) {

			return;
		}

		key = key + CacheOptions.FILTER;

		if (sql == null || sql.trim().length() == 0) {

			CacheOptions.cache.remove(key);
		} else {

			CacheOptions.cache.put(key, sql);
		}
		CacheThread.addTask();
	}

	/**
	 * Update connection name in cache.
	 * 
	 * @param newCon
	 * @param oldCon
	 */
	public synchronized static void updateConnectionName(String newCon, String oldCon) {

		if (CacheOptions.cache == null) {

			CacheOptions.load();
		}

		// Nothing changes when either name is null or the name is unchanged.
		if (CacheOptions.cache != null && oldCon != null && newCon != null && !oldCon.equals(newCon)) {

			// Only the "Connections->name->" segment is matched, so renaming "db" does not touch
			// keys under "db2".
			oldCon = CacheOptions.CONNS + CacheOptions.DASH + oldCon + CacheOptions.DASH;
			newCon = CacheOptions.CONNS + CacheOptions.DASH + newCon + CacheOptions.DASH;

			// Keys are copied to an array first because the loop removes and puts entries in the
			// same map.
			Object[] keys = CacheOptions.cache.keySet().toArray();

			String keyText = null;

			for (Object key : keys) {

				keyText = (key == null ? null : key.toString());

				if (keyText != null && keyText.indexOf(oldCon) >= 0) {

					// connection names are literal text, not regular expressions
					keyText = keyText.replaceFirst(Pattern.quote(oldCon), Matcher.quoteReplacement(newCon));

					// The old entry is removed and its value stored under the renamed key in one
					// step.
					CacheOptions.cache.put(keyText, CacheOptions.cache.remove(key));
				}
			}
		}
	}
}
