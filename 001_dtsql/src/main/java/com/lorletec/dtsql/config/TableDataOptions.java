package com.lorletec.dtsql.config;

import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

/**
 *
 * <p><i>TableDataOptions</i> class contains the configurations
 * of table data</p>
 *
 */
public class TableDataOptions {
	
	// Timestamp fromat
	public final static String TS01 = "yyyy-MM-dd HH:mm:ss.SSS";
	/**
	 * Differs from TS01 only by the dash between date and time.
	 */
	public final static String TS02 = "yyyy-MM-dd-HH:mm:ss.SSS";
	public final static String TS03 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	public final static String TS04 = "yyyy-MM-dd HH:mm:ss";
	public final static String TS05 = "yyyy/MM/dd HH:mm:ss";
	public final static String TS06 = "yyyyMMdd HHmmss";
	public final static String TS07 = "dd-MM-yyyy HH:mm:ss";
	public final static String TS08 = "dd/MM/yyyy HH:mm:ss";
	/**
	 * Same pattern as TS07, so FORMAT_TS lists that format twice.
	 */
	public final static String TS09 = "dd-MM-yyyy HH:mm:ss";
	public final static String TS10 = "dd.MM.yyyy HH:mm:ss";
	public final static String TS11 = "MM/dd/yyyy HH:mm:ss";
	public final static String TS12 = "yyyy.MM.dd G 'at' HH:mm:ss z";
	public final static String TS13 = "EEE, d MMM yyyy hh 'o''clock' a, z";
	public final static String TS14 = "MMMM d, yyyy HH:mm:ss";
	/**
	 * TS_UNFORMATTED and TS_BLANK are option names, not date patterns, so they need handling
	 * before a formatter is built from them.
	 */
	public final static String TS_UNFORMATTED = "Unformatted";
	public final static String TS_BLANK = "Blank";
	
	/**
	 * The order here is the order the choices are offered in; a new pattern must be added both as
	 * a constant and in this array.
	 */
	public final static String[] FORMAT_TS = new String[] { 
		TS01, TS02, TS03, TS04, TS05, TS06,
		TS07, TS08, TS09, TS10, TS11, TS12,
		TS13, TS14,
		TS_UNFORMATTED, TS_BLANK 
	};
	
	// Date fromat
	public final static String DATE01 = "yyyy-MM-dd";
	public final static String DATE02 = "yyyy/MM/dd";
	public final static String DATE03 = "yyyy.MM.dd";
	public final static String DATE04 = "yyyyMMdd";
	public final static String DATE05 = "dd-MM-yyyy";
	public final static String DATE06 = "dd/MM/yyyy";
	public final static String DATE07 = "dd.MM.yyyy";
	public final static String DATE08 = "MM/dd/yyyy";
	public final static String DATE09 = "MM-dd-yyyy";
	public final static String DATE10 = "EEE, d MMM yyyy";
	public final static String DATE11 = "MMMM d, yyyy";
	public final static String DATE_UNFORMATTED = "Unformatted";
	public final static String DATE_BLANK = "Blank";
	
	public final static String[] FORMAT_DATE = new String[] { 
		DATE01, DATE02, DATE03, DATE04, DATE05, DATE06,
		DATE07, DATE08, DATE09, DATE10, DATE11,
		DATE_UNFORMATTED, DATE_BLANK 
	};
	
	// Time format
	public final static String TIME01 = "HH:mm:ss.SSSZ";
	public final static String TIME02 = "HH:mm:ss.SSS";
	public final static String TIME03 = "HH:mm:ss a";
	public final static String TIME04 = "HH:mm:ss";
	public final static String TIME05 = "HHmmss";
	public final static String TIME06 = "HH:mm a";
	public final static String TIME07 = "HH:mm";
	public final static String TIME08 = "hh 'o''clock' a, z";
	public final static String TIME_UNFORMATTED = "Unformatted";
	public final static String TIME_BLANK = "Blank";
	
	public final static String[] FORMAT_TIME = new String[] { 
		TIME01, TIME02, TIME03, TIME04, TIME05, TIME06,
		TIME07, TIME08, TIME_UNFORMATTED, TIME_BLANK 
	};
	
	// Boolean fromat
	public final static String BOOL_UNFORMATTED = "Unformatted";
	public final static String BOOL_TRUE_FALSE = "true/false";
	public final static String BOOL_YES_NO = "yes/no";
	public final static String BOOL_ON_OFF = "on/off";
	public final static String BOOL_0_1 = "1/0";
	
	public final static String[] BOOL = new String[] {
		BOOL_UNFORMATTED, 
		BOOL_TRUE_FALSE, 
		BOOL_YES_NO, 
		BOOL_ON_OFF, 
		BOOL_0_1
	};
	
	// Number format
	public final static String NUM_UNFORMATTED = "Unformatted";
	public final static String NUM1 = "#,###";
	/**
	 * Defined but not listed in NUM, so it is never offered as a choice.
	 */
	public final static String NUM2 = "####";
	
	public final static String[] NUM = new String[] {
		NUM_UNFORMATTED, 
		NUM1
	};
	
	// Decimal Number format
	public final static String DEC_NUM_UNFORMATTED = "Unformatted";
	public final static String DEC_NUM2 = "####";
	public final static String DEC_NUM3 = "####.#";
	public final static String DEC_NUM4 = "####.##";
	public final static String DEC_NUM5 = "####.###";
	public final static String DEC_NUM6 = "####.####";
	/**
	 * Allows up to 20 fraction digits, with trailing zeros dropped by the '#' pattern.
	 */
	public final static String DEC_NUM7 = "####.####################";
	
	public final static String[] DEC_NUM = new String[] {
		DEC_NUM_UNFORMATTED, 
		DEC_NUM2, 
		DEC_NUM3, 
		DEC_NUM4,
		DEC_NUM5,
		DEC_NUM6,
		DEC_NUM7
	};
	
	// Blob/Clob format
	public final static String BLANK = "BLANK";
	public final static String SIZE = "SIZE";
	public final static String VALUE = "VALUE";
	public final static String HEX = "HEX";
	public final static String BASE64 = "BASE64";
	public final static String FILE = "FILE";
	
	public final static String[] BLOB = new String[] {
		BLANK, 
		SIZE, 
		VALUE,
		HEX
	};
	public final static String[] CLOB = new String[] {
		BLANK, 
		SIZE, 
		VALUE
	};
	
	private final static String BLOB_OPTION = "blob";
	private final static String CLOB_OPTION = "clob";
	private final static String TIMESTAMP_FORMAT = "timestampFormat";
	private final static String DATE_FORMAT = "dateFormat";
	private final static String TIME_FORMAT = "timeFormat";
	private final static String NUM_FORMAT = "numFormat";
	private final static String DEC_NUM_FORMAT = "decNumFormat";
	private final static String BOOL_FORMAT = "boolFormat";
	private final static String NULL_VALUE = "nullValue";
	
	/**
	 * The "" + prefix copies the constant's value; the result is equal to the constant.
	 */
	private String blob = "" + SIZE;
	private String clob = "" + SIZE;
	private String timestampFormat = "" + TS04;
	private String dateFormat = "" + DATE01;
	private String timeFormat = "" + TIME04;
	private String numFormat = "" + NUM_UNFORMATTED;
	private String decNumFormat = "" + DEC_NUM_UNFORMATTED;
	private String boolFormat = "" + BOOL_UNFORMATTED;
	/**
	 * Text shown for SQL NULL unless the config sets nullValue.
	 */
	private String nullValue = "(null)";
	
	
	/**
	 * <p>Constructor method.<p/>
	 *
	 * @param configReader configuration reader
	 */
	public TableDataOptions(XConfigReader configReader) {
		// A null reader keeps every default. A key present with an empty value yields "" from the
		// reader, which then replaces the default.
		if (configReader != null) {
			setBlob(configReader.getProperty(BLOB_OPTION, blob));
			setClob(configReader.getProperty(CLOB_OPTION, clob));
			setTimestampFormat(configReader.getProperty(TIMESTAMP_FORMAT, timestampFormat));
			setDateFormat(configReader.getProperty(DATE_FORMAT, dateFormat));
			setTimeFormat(configReader.getProperty(TIME_FORMAT, timeFormat));
			setNumFormat(configReader.getProperty(NUM_FORMAT, numFormat));
			setDecNumFormat(configReader.getProperty(DEC_NUM_FORMAT, decNumFormat));
			setBoolFormat(configReader.getProperty(BOOL_FORMAT, boolFormat));
			setNullValue(configReader.getProperty(NULL_VALUE, nullValue));
		}
	}

	/**
	 * <p>Gets the string of <i>blob</i> option.<p/>
	 *
	 * @return string of <i>blob</i> option
	 */
	public String getBlob() {
		return blob;
	}

	/**
	 * <p>Sets the string of <i>blob</i> option.<p/>
	 *
	 * @param blob <i>blob</i> option
	 */
	public void setBlob(String blob) {
		this.blob = blob;
	}

	/**
	 * <p>Gets the string of <i>boolean</i> format.<p/>
	 *
	 * @return string of <i>boolean</i> format
	 */
	public String getBoolFormat() {
		return boolFormat;
	}

	/**
	 * <p>Sets the <i>boolean</i> format.<p/>
	 *
	 * @param boolFormat <i>boolean</i> format
	 */
	public void setBoolFormat(String boolFormat) {
		this.boolFormat = boolFormat;
	}

	/**
	 * <p>Gets the string of <i>clob</i> option.<p/>
	 *
	 * @return string of <i>clob</i> option
	 */
	public String getClob() {
		return clob;
	}

	/**
	 * <p>Sets the string of <i>clob</i> option.<p/>
	 *
	 * @param clob <i>clob</i> option
	 */
	public void setClob(String clob) {
		this.clob = clob;
	}

	/**
	 * Gets the string of <i>date</i> format.
	 *
	 * @return string of <i>date</i> format
	 */
	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * <p>Sets the <i>date</i> format.<p/>
	 *
	 * @param dateFormat <i>date</i> format
	 */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * <p>Gets the string of <i>decimal number</i> format.<p/>
	 *
	 * @return string of <i>decimal number</i> format
	 */
	public String getDecNumFormat() {
		return decNumFormat;
	}

	/**
	 * <p>Sets the <i>decimal number</i> format.<p/>
	 *
	 * @param decNumFormat <i>decimal number</i> format
	 */
	public void setDecNumFormat(String decNumFormat) {
		this.decNumFormat = decNumFormat;
	}

	/**
	 * <p>Gets the string of <i>null value</i> displays.<p/>
	 *
	 * @return string of <i>null value</i> displays
	 */
	public String getNullValue() {
		return nullValue;
	}

	/**
	 * <p>Sets the string of <i>null value</i> displays.<p/>
	 *
	 * @param nullValue <i>null value</i> displays
	 */
	public void setNullValue(String nullValue) {
		this.nullValue = nullValue;
	}

	/**
	 * <p>Gets the string of <i>number</i> format.<p/>
	 *
	 * @return string of <i>number</i> format
	 */
	public String getNumFormat() {
		return numFormat;
	}

	/**
	 * <p>Sets the <i>number</i> format.<p/>
	 *
	 * @param numFormat <i>number</i> format
	 */
	public void setNumFormat(String numFormat) {
		this.numFormat = numFormat;
	}

	/**
	 * <p>Gets the string of <i>time</i> format.<p/>
	 *
	 * @return string of <i>time</i> format
	 */
	public String getTimeFormat() {
		return timeFormat;
	}

	/**
	 * <p>Sets the string of <i>time</i> format.<p/>
	 *
	 * @param timeFormat <i>time</i> format
	 */
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	/**
	 * <p>Gets the string of <i>timestamp</i> format.<p/>
	 *
	 * @return string of <i>timestamp</i> format
	 */
	public String getTimestampFormat() {
		return timestampFormat;
	}

	/**
	 * <p>Sets the string of <i>timestamp</i> format.<p/>
	 *
	 * @param timestampFormat <i>timestamp</i> format
	 */
	public void setTimestampFormat(String timestampFormat) {
		this.timestampFormat = timestampFormat;
	}
	
	/**
	 * <p>Gets the properties in Java String.</p>
	 *
	 * @return string of table data properties
	 */
	@Override
	public String toString() {
		// The section heading reads "Editor Options" though these are table data options; the keys
		// here must match the constants read in the constructor.
		String BREAK = ADefines.LINE_SEPERATOR;
		
		 StringBuffer sb = new StringBuffer()
			.append("#").append(BREAK)
			.append("# Editor Options").append(BREAK)
			.append("#").append(BREAK)
			.append(Tools.getFixString(BLOB_OPTION, 50)).append(" = ").append(blob).append(BREAK)
			.append(Tools.getFixString(CLOB_OPTION, 50)).append(" = ").append(clob).append(BREAK)
			.append(Tools.getFixString(TIMESTAMP_FORMAT, 50)).append(" = ").append(timestampFormat).append(BREAK)
			.append(Tools.getFixString(DATE_FORMAT, 50)).append(" = ").append(dateFormat).append(BREAK)
			.append(Tools.getFixString(TIME_FORMAT, 50)).append(" = ").append(timeFormat).append(BREAK)
			.append(Tools.getFixString(NUM_FORMAT, 50)).append(" = ").append(numFormat).append(BREAK)
			.append(Tools.getFixString(DEC_NUM_FORMAT, 50)).append(" = ").append(decNumFormat).append(BREAK)
			.append(Tools.getFixString(BOOL_FORMAT, 50)).append(" = ").append(boolFormat).append(BREAK)
			.append(Tools.getFixString(NULL_VALUE, 50)).append(" = ").append(nullValue).append(BREAK)
			.append(BREAK);
		
		return sb.toString();
	}
	
}
