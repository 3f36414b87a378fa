/*
 * Typed lookups over a Properties table; each reads through the trimming getProperty override and
 * returns the given default when the key is missing or unparsable.
 */
package com.lorletec.dtsql.config;

import java.util.Properties;

public final class MyProperties extends Properties {

	private static final long serialVersionUID = 1L;

	public final boolean getBoolean(String key, boolean defaultValue) {
		try {
			String value = getProperty(key);
			if (value == null) {
				return defaultValue;
			}
			// Any present value other than "true", ignoring case, gives false rather than the
			// default, so "yes" gives false.
			return Boolean.parseBoolean(value);
		}
		catch(Exception ex) {
		}
		return defaultValue;
	}
	
	public final int getInt(String key, int defaultValue) {
		try {
			// A missing key hands null to parseInt, which throws, so the default comes back; " 42
			// " parses to 42.
			return Integer.parseInt(getProperty(key));
		}
		catch(Exception ex) {
		}
		return defaultValue;
	}
	
	public final long getLong(String key, long defaultValue) {
		try {
			return Long.parseLong(getProperty(key));
		}
		catch(Exception ex) {
		}
		return defaultValue;
	}

	public final String getString(String key, String defaultValue) {
		try {
			String value = getProperty(key);
			if (value != null) {
				return value;
			}
			return defaultValue;
		}
		catch(Exception ex) {
		}
		return defaultValue;
	}

	// trim content before return
	public final String getProperty(String key) {
		String value = super.getProperty(key);
		if (value == null) {
			return null;
		}
		return value.trim();
	}

}
