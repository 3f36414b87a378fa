/*
 * Stores license keys in the license file as one line, with hyphens removed and the keys joined by
 * semicolons. The keys are read back by splitting on semicolons into a static cache that is filled
 * on the first getKey() call.
 */
package com.lorletec.dtsql.config;

/**
 *
 * <p><i>XKeyOptions</i> saves the license information</p>
 *
 */
public class XKeyOptions {
	
	private final static String SPLIT = ";";
	private static String[] keys = null;
	
	public static boolean saveKey(String[] keys) {
		StringBuffer key = new StringBuffer();
		
		if (keys != null && keys.length > 0) {
			for(int i = 0; i < keys.length; i++) {
				// Each key must be non-null; e.g. {AB-CD, EF} is written as ABCD;EF.
				key.append(keys[i].replaceAll("-", ""));
				if (i != keys.length - 1)
					key.append(SPLIT);
			}
		}
		
		return PropertiesLoader.write(
				PropertiesLoader.getLicenseFileName(),
				key.toString(),
				true,
				false);
	}
	
	public static String[] getKey() {
		// saveKey() never updates this cache, so it keeps the first array it loaded.
		if (keys == null) {
			try {
				keys = loadKeys();
			} catch(Exception ex) {
				// DO-NOTHING
			}
		}
		return keys;
	}
	
	private static String[] loadKeys() {
		String key = null;
		key = PropertiesLoader.readString(
				PropertiesLoader.getLicenseFileName(),
				false);
		
		if (key != null && key.length() > 0) {
			return key.split(SPLIT);
		}
		
		return null;
	}

}
