/*
 * Holds the registration email, registration version and build date, each read from the
 * ConfigReader under the key of the same name and falling back to a hard-coded default. A null
 * reader keeps all the defaults. toString writes the three values back as key = value lines padded
 * to 50 characters, using the same keys the constructor reads.
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * These are system configuration options that are stored in the properties.txt file.
 * 
 */
public final class SystemConfig {

	private String regEmail;
	private String regVersion;
	private String buildDate;

	public SystemConfig(ConfigReader configReader) {
		// defaults
		regEmail = "";
		regVersion = "";
		buildDate = "20170331";
		if (configReader == null)
			return;
		// Each lookup passes the current default as the fallback, so an absent key leaves that
		// field at its default.
		regEmail = configReader.getString("regEmail", regEmail);
		regVersion = configReader.getString("regVersion", regVersion);
		buildDate = configReader.getString("buildDate", buildDate);
	}

	public final String getRegEmail() {
		return regEmail;
	}
	public final void setRegEmail(String regEmail) {
		this.regEmail = regEmail;
	}
	public final void setRegVersion(String regVersion) {
		this.regVersion = regVersion;
	}
	/**
	 * Returns a list of all the system config options.
	 */
	@Override
	public final String toString() {
		// The platform line separator is used, and a trailing blank line separates this block from
		// any section appended after it.
		String crlf = Resources.LINE_SEPARATOR;
		return new StringBuffer()
			.append("#").append(crlf)
			.append("# System Config Options").append(crlf)
			.append("#").append(crlf)
			.append(SqlUtils.padString("regEmail", 50)).append(" = ").append(regEmail).append(crlf)
			.append(SqlUtils.padString("regVersion", 50)).append(" = ").append(regVersion).append(crlf)
			.append(SqlUtils.padString("buildDate", 50)).append(" = ").append(buildDate).append(crlf)
			.append(crlf)
			.toString();	
	}

	public final String getBuildDate() {
		return buildDate;
	}
	public final void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

}
