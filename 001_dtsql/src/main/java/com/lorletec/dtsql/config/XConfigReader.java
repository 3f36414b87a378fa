package com.lorletec.dtsql.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

/**
 *
 * <p><i>XConfigReader</i> read property files</p>
 *
 */
public class XConfigReader {
	
	private HashMap<String, String> map = new HashMap<>();
	
	/**
	 * <p>Loads the configurations from the file.<p/>
	 *
	 * @param fileName configuration file name 
	 */
	public XConfigReader(String fileName) {
		load(fileName);
	}
	
	/**
	 * <p>Reads data from the specified file.</p>
	 *
	 * @param fileName file name that will be read 
	 */
	private void load(String fileName) {
		if (fileName == null || fileName.trim().length() == 0)
			return;
		
		// A missing or empty file leaves the map empty, so every lookup returns its default.
		String data = PropertiesLoader.readString(fileName, false);
		
		if (data == null || data.length() == 0) 
			return;
		
		BufferedReader reader = null;
		try {
			// Counts characters read to stop the loop, adding 1 for each null line. Line
			// terminators are not counted, so the count lags the data length, and readLine keeps
			// returning null until the count reaches the total.
			int total = data.length();
			int readB = 0;
			reader = new BufferedReader(new StringReader(data));
			String readLine = reader.readLine();
			// The first line is counted before the loop body handles it, so it is still parsed.
			readB += readLine.length();
			while (readB < total) {
				if (readLine != null && !readLine.startsWith("#")) {
					if (readLine.indexOf("=") > 0) {
						// Splits at the first '=', so a value may itself contain '='. A later
						// duplicate key overwrites an earlier one.
						String key = readLine.substring(0, readLine.indexOf("=")).trim();
						String value = readLine.substring(
								readLine.indexOf("=") +1, 
								readLine.length()).trim();
						map.put(key, value);
					}
				}
				readLine = reader.readLine();
				if (readLine == null) {
					readB += 1;
				} else {
					readB += readLine.length();
				}
			}
			
		} catch(Exception ex) {
			// Do-nothing
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch(IOException ex) {
					// Do-nothing
				}
			}
		}
		
	}
	
	/**
	 * <p>Gets the key property value.<p/>
	 *
	 * @param key key property
	 * @return string of the value, or empty "" if key is not found
	 */
	public String getProperty(String key) {
		return getProperty(key, "");
	}
	
	/**
	 * <p>Gets the key property value.<p/>
	 *
	 * @param key key property
	 * @param defaultValue default value return if key is not found
	 * @return string of value, or default value if key is not found 
	 */
	public String getProperty(String key, String defaultValue) {
		if (key == null || key.trim().length() == 0)
			return defaultValue;
		
		if (map.get(key) == null)
			return defaultValue;
		
		try {
			// Values were trimmed when loaded; trimming again also covers values put in through
			// getProperties().
			return map.get(key).toString().trim();
		} catch(Exception ex) {
			return defaultValue;
		}
	}
	
	/**
	 * <p>Gets the key property value.<p/>
	 *
	 * @param key key property
	 * @return <code>boolean</code> of value, or false if key is not found
	 */
	public boolean getBooleanProperty(String key) {
		return getBooleanProperty(key, false);
	}
	
	/**
	 * <p>Gets the key property value.<p/>
	 *
	 * @param key key property
	 * @param defaultValue default value return if key is not found
	 * @return boolean of value, or default value if key is not found 
	 */
	public boolean getBooleanProperty(String key, 
			boolean defaultValue) 
	{
		try {
			// Any text other than "true" (case ignored) gives false, not the default.
			String value = getProperty(key);
			if (value == null || value.trim().length() == 0)
				return defaultValue;
			return Boolean.valueOf(value).booleanValue();
		} catch(Exception ex) {
			return defaultValue;
		}
	}
	
	/**
	 * <p>Gets the key property value.<p/>
	 *
	 * @param key key property
	 * @return <code>int</code> of value, or 0 if key is not found
	 */
	public int getIntProperty(String key) {
		return getIntProperty(key, 0);
	}
	
	/**
	 * <p>Gets the key property value.<p/>
	 *
	 * @param key key property
	 * @param defaultValue default value return if key is not found
	 * @return int of value, or default value if key is not found 
	 */
	public int getIntProperty(String key, int defaultValue) {
		try {
			// A missing key gives "", which fails to parse and so returns the default.
			return Integer.parseInt(getProperty(key));
		} catch(Exception ex) {
			return defaultValue;
		}
	}
	
	/**
	 * <p>Gets the properties in hash map.</p>
	 *
	 * @return hash map of original properties
	 */
	public HashMap<String, String> getProperties() {
		return map;
	}

}
