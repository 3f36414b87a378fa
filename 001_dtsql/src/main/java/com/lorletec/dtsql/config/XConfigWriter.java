package com.lorletec.dtsql.config;

import com.lorletec.dtsql.db.DBJar;

/**
 *
 * <p><i>XConfigWriter</i> saves properties to a file</p>
 *
 */
public class XConfigWriter {

	private String fileName = null;
	
	/**
	 * <p>Constructor method.<p>
	 */
	public XConfigWriter(String fileName) {
		this.fileName = fileName;
	}
	
	/**
	 * <p>Saves the properties to the file.<p>
	 *
	 * @return <code>true</code> if succeeds, otherwise <code>false</code>
	 */
	public boolean save() {
		try {
			// Any exception is turned into false, so callers only see success or failure.
			return PropertiesLoader.write(fileName, getData(),
					true, false);
		} catch(Exception ex) {
			return false;
		}
	}
	
	/**
	 * <p>Gets the all string data in Java String.<p>
	 *
	 * @return string of data
	 */
	private String getData() {
		StringBuffer buf = new StringBuffer()
		.append(Preferences.getColorOptions().toString())
		.append(Preferences.getConnectionOptions().toString())
		.append(Preferences.getEditorOptions().toString())
		.append(Preferences.getFileEncodingOptions().toString())
		.append(Preferences.getFontOptions().toString())
		.append(Preferences.getKeyBinding().toString())
		.append(Preferences.getTableDataOptions().toString())
		.append(Preferences.getSQLFormatOptions().toString())
		.append(Preferences.getSystemOptions().toString())
		.append(DBJar.getInstance().toString());
		
		return buf.toString();
	}
}
