/*
 * Holds the display settings for BLOB and CLOB columns, for date, time, timestamp, number and
 * boolean formatting, and the text shown for a null value. The static arrays list the choices
 * offered for each setting. The instance fields hold the current choice, and each starts at a
 * default. The constructor replaces a default only when the PropertyStore returns a value for that
 * key. toString writes the same nine keys the constructor reads, one per line as "key = value".
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

public final class DataTypeOptions {
	
	/**
	 * Timestamp pattern choices. The field default "yyyy-MM-dd HH:mm:ss" is the fourth entry. The
	 * last two entries, "Unformatted" and "Blank", are plain words rather than patterns.
	 */
	public final static String[] timestampFormats = {"yyyy-MM-dd HH:mm:ss.SSS", 
							"yyyy-MM-dd-HH:mm:ss.SSS", 
							"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
							"yyyy-MM-dd HH:mm:ss", 
							"yyyy/MM/dd HH:mm:ss",
							"yyyyMMdd HHmmss",
							"dd-MM-yyyy HH:mm:ss", 
							"dd/MM/yyyy HH:mm:ss",
							"dd-MM-yyyy HH:mm:ss", 
							"dd.MM.yyyy HH:mm:ss",
							"MM/dd/yyyy HH:mm:ss",
							"yyyy.MM.dd G 'at' HH:mm:ss z", 
							"EEE, d MMM yyyy hh 'o''clock' a, z", 
							"MMMM d, yyyy HH:mm:ss",
							"Unformatted",
							"Blank"
	};
	
	/**
	 * Date choices. The first entry, "yyyy-MM-dd", is the default held in dateFormat.
	 */
	public final static String[] dateFormats = {"yyyy-MM-dd", 
							"yyyy/MM/dd",
							"yyyy.MM.dd",
							"yyyyMMdd",
							"dd-MM-yyyy",
							"dd/MM/yyyy",
							"dd.MM.yyyy",
							"MM/dd/yyyy", 
							"MM-dd-yyyy", 
							"EEE, d MMM yyyy",
							"MMMM d, yyyy",
							"Unformatted",
							"Blank"
	};
	
	/**
	 * Time choices. The fourth entry, "HH:mm:ss", matches the default held in timeFormat.
	 */
	public final static String[] timeFormats = {"HH:mm:ss.SSSZ", 
							"HH:mm:ss.SSS", 
							"HH:mm:ss a",							
							"HH:mm:ss",
							"HHmmss",
							"HH:mm a",							
							"HH:mm",
							"hh 'o''clock' a, z",
							"Unformatted",
							"Blank"
	};
	
	/**
	 * Boolean choices. The first entry, "Unformatted", is also the default held in boolFormat.
	 */
	public final static String[] boolFormats = {"Unformatted",
							"true/false", 
							"yes/no",
							"on/off",
							"1/0"
	};
	
	public final static String[] integerFormats = {"Unformatted", "#,###"};
	
	public final static String[] decimalFormats = {"Unformatted",
							"####", 
							"####.#", 
							"####.##",
							"####.###",
							"####.####",
							"####.####################"
	};

	/**
	 * Display modes for binary LOBs. The CLOB list below is the same except that it has no "HEX".
	 * The shared default "SIZE" appears in both lists.
	 */
	public static final String[] lobDisplayModes = {"BLANK", "SIZE", "VALUE", "HEX"};
	
	public static final String[] clobDisplayModes = {"BLANK", "SIZE", "VALUE"};
	
	private String blobOption = "SIZE";
	
	private String clobOption = "SIZE";
	
	private String timestampFormat = "yyyy-MM-dd HH:mm:ss";
		
	private String dateFormat = "yyyy-MM-dd";
	
	private String timeFormat = "HH:mm:ss";
	
	private String numFormat = "Unformatted";
	
	private String decNumFormat = "Unformatted";
	
	private String boolFormat = "Unformatted";
	
	private String nullValue = "(null)";
	
	/**
	 * A null prefs keeps every default. Otherwise each lookup passes the field's current value as
	 * the fallback, so a key missing from the store leaves that default in place.
	 */
	public DataTypeOptions(PropertyStore prefs) {
		if(prefs != null) {
			// The fallback for "blob" is the field's initial
			// "SIZE".
			blobOption = prefs.getProperty("blob", blobOption);
			clobOption = prefs.getProperty("clob", clobOption);
			timestampFormat = prefs.getProperty("timestampFormat", timestampFormat);
			dateFormat = prefs.getProperty("dateFormat", dateFormat);
			timeFormat = prefs.getProperty("timeFormat", timeFormat);
			numFormat = prefs.getProperty("numFormat", numFormat);
			decNumFormat = prefs.getProperty("decNumFormat", decNumFormat);
			boolFormat = prefs.getProperty("boolFormat", boolFormat);
			nullValue = prefs.getProperty("nullValue", nullValue);
		}
	}
	
	public final String getBlobOption() {
		return blobOption;
	}

	/**
	 * Stores the value as given, with no check against lobDisplayModes. The other setters work the
	 * same way against their own lists.
	 */
	public final void setBlobOption(final String blobOption) {
		this.blobOption = blobOption;
	}

	public final String getBoolFormat() {
		return boolFormat;
	}

	public final void setBoolFormat(final String boolFormat) {
		this.boolFormat = boolFormat;
	}

	public final String getClobOption() {
		return clobOption;
	}

	public final void setClobOption(final String clobOption) {
		this.clobOption = clobOption;
	}

	public final String getDateFormat() {		
		return dateFormat;
	}

	public final void setDateFormat(final String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public final String getDecNumFormat() {
		return decNumFormat;
	}

	public final void setDecNumFormat(final String decNumFormat) {
		this.decNumFormat = decNumFormat;
	}

	public final String getNullValue() {
		return nullValue;
	}

	public final void setNullValue(final String nullValue) {
		this.nullValue = nullValue;
	}

	public final String getNumFormat() {
		return numFormat;
	}

	public final void setNumFormat(final String numFormat) {
		this.numFormat = numFormat;
	}

	public final String getTimeFormat() {
		return timeFormat;
	}

	public final void setTimeFormat(final String timeFormat) {
		this.timeFormat = timeFormat;
	}

	public final String getTimestampFormat() {
		return timestampFormat;
	}
	
	public final void setTimestampFormat(final String timestampFormat) {
		this.timestampFormat = timestampFormat;
	}
	
	/**
	 * Builds a three-line "# Editor Options" header, then one line per setting: the key passed
	 * through SqlUtils.padString with 50, then " = " and the value. It ends with one extra line
	 * separator. A null field appears as the text "null", because StringBuffer.append works that
	 * way.
	 */
	@Override
	public final String toString() {
		String nl = Resources.LINE_SEPARATOR;
		
		return new StringBuffer().append("#").append(nl).
		append("# Editor Options").append(nl).
		append("#").append(nl).
		append(SqlUtils.padString("blob", 50)).append(" = ").		
		   append(blobOption).append(nl).
		append(SqlUtils.padString("clob", 50)).append(" = ").
		  append(clobOption).append(nl).
		append(SqlUtils.padString("timestampFormat", 50)).append(" = ").
		   append(timestampFormat).append(nl).
		append(SqlUtils.padString("dateFormat", 50)).append(" = ").
		   append(dateFormat).append(nl).
		append(SqlUtils.padString("timeFormat", 50)).append(" = ").
		   append(timeFormat).append(nl).
		append(SqlUtils.padString("numFormat", 50)).append(" = ").
		   append(numFormat).append(nl).
		append(SqlUtils.padString("decNumFormat", 50)).append(" = ").
		   append(decNumFormat).append(nl).
		append(SqlUtils.padString("boolFormat", 50)).append(" = ").
		   append(boolFormat).append(nl).		
		append(SqlUtils.padString("nullValue", 50)).append(" = ").
		   append(nullValue).append(nl).
		append(nl).toString();
		
	}
	
}
