/*
 * Wraps JDBC ResultSet getters as static helpers that do not let a read failure escape. The
 * getters catch exceptions and return a default of 0, false or null. Most of them return that
 * default early for a negative index or a null column label, without touching the result set. The
 * subclasses call these helpers with column labels and rely on this behaviour to fill info objects
 * from rows that may lack columns. There is one exception: getDouble and getDoubleObj rethrow a
 * PostgreSQL bad-double error as a RuntimeException.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.util.CommonTools;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;

public class ResultSetReader {

	/**
	 * Column labels shared by the aliased-query readers. The metadata readers declare their own
	 * CATALOG and SCHEMA, which hide these because a static field resolves by the class the code
	 * sits in.
	 */
	public static final String CATALOG = "MY_CATALOG";
	public static final String SCHEMA = "MY_SCHEMA";
	public static final String COMMENT = "MY_COMMENT";
	/**
	 * The ADDITION columns are read by the procedure readers into their addition fields.
	 */
	public static final String ADDITION1 = "MY_ADDITION1";
	public static final String ADDITION2 = "MY_ADDITION2";
	public static final String ADDITION3 = "MY_ADDITION3";

	public ResultSetReader() {
	   super();
	}

	public static String getString(ResultSet rs, int columnIndex)
	{
		String value = null;
		// A negative index returns null without calling the driver. Any driver exception, such as
		// one for an index past the last column, is swallowed and also yields null.
		if (columnIndex < 0) {return null;}
		try {
			value = rs.getString(columnIndex);
		} catch (Exception e) { }
		return value;
	}
	
	/**
	 * Returns 0 both for SQL NULL, as JDBC getLong does, and for any failure, so callers cannot
	 * tell the two apart.
	 */
	public static long getLong(ResultSet rs, int columnIndex)
	{
		long value = 0;
		if (columnIndex < 0) {return 0;}
		try {
			value = rs.getLong(columnIndex);
		} catch (Exception e) { }
		return value;
	}
	/**
	 * Reads the raw object and parses its text, so SQL NULL gives null rather than 0. A value such
	 * as 12.5 fails the Long parse; the error is swallowed and null is returned.
	 */
	public static Long getLongObj(ResultSet rs, int columnIndex)
	{
		Long value = null;
		if (columnIndex < 0) {return null;}
		try {
	        Object o = rs.getObject(columnIndex);
	        if (o != null)
	        	value = new Long(o.toString());
		} catch (Exception e) { }
		return value;
	}

	public static int getInt(ResultSet rs, int columnIndex)
	{
		int value = 0;
		if (columnIndex < 0) {return 0;}
		try {
			value = rs.getInt(columnIndex);
		} catch (Exception e) { }
		return value;
	}
	/**
	 * Uses the same text parsing as getLongObj. For example, a DECIMAL 7.0 has the text "7.0",
	 * which Integer rejects, so the result is null.
	 */
	public static Integer getIntObj(ResultSet rs, int columnIndex)
	{
		Integer value = null;
		if (columnIndex < 0) {return null;}
		try {
	        Object o = rs.getObject(columnIndex);
	        if (o != null)
	        	value = new Integer(o.toString());
		} catch (Exception e) { }
		return value;
	}

	public static short getShort(ResultSet rs, int columnIndex)
	{
		short value = 0;
		if (columnIndex < 0) {return 0;}
		try {
			value = rs.getShort(columnIndex);
		} catch (Exception e) { }
		return value;
	}
	public static Short getShortObj(ResultSet rs, int columnIndex)
	{
		Short value = null;
		if (columnIndex < 0) {return null;}
		try {
	        Object o = rs.getObject(columnIndex);
	        if (o != null)
	        	value = new Short(o.toString());
		} catch (Exception e) { }
		return value;
	}

	/**
	 * Takes Double values as they are, converts any other Number, and parses the text of anything
	 * else. SQL NULL and swallowed errors give 0.
	 */
	public static double getDouble(ResultSet rs, int columnIndex)
	{
		double value = 0;
		if (columnIndex < 0) {return 0;}
		try {
			Object o = rs.getObject(columnIndex);
			if (o != null) {
				if (o instanceof Double)
					value = (Double) o;
				else if (o instanceof java.lang.Number)
					value = ((Number) o).doubleValue();
				else
					value = new Double(o.toString());
			}
		} catch (Exception e) { 
			// Only this driver message is escalated. The match must start after position 0 of the
			// exception text, which begins with the exception class name. All other failures still
			// return 0.
			if (e.toString().indexOf("PSQLException: Bad value for type double") > 0) {
				throw new RuntimeException("Money data type issue");
			}
		}
		return value;
	}
	/**
	 * Mirrors getDouble but returns null for SQL NULL and for swallowed failures, while rethrowing
	 * the same driver error.
	 */
	public static Double getDoubleObj(ResultSet rs, int columnIndex)
	{
		Double value = null;
		if (columnIndex < 0) {return null;}
		try {
			Object o = rs.getObject(columnIndex);
			if (o != null) {
				if (o instanceof Double)
					value = ((Double) o).doubleValue();
				else if (o instanceof java.lang.Number)
					value = ((Number) o).doubleValue();
				else
					value = new Double(o.toString()).doubleValue();
			}
		} catch (Exception e) { 
			if (e.toString().indexOf("PSQLException: Bad value for type double") > 0) {
				throw new RuntimeException("Money data type issue");
			}
		}
		return value;
	}
	public static float getFloat(ResultSet rs, int columnIndex)
	{
		float value = 0;
		if (columnIndex < 0) {return 0;}
		try {
			value = rs.getFloat(columnIndex);
		} catch (Exception e) { }
		return value;
	}
	/**
	 * Uses getFloat, so unlike the other index-based object getters, a SQL NULL comes back as 0.0
	 * rather than null.
	 */
	public static Float getFloatObj(ResultSet rs, int columnIndex)
	{
		Float value = null;
		if (columnIndex < 0) {return null;}
		try {
			value = rs.getFloat(columnIndex);
		} catch (Exception e) { }
		return value;
	}
	/**
	 * Has no negative-index guard: a bad index reaches the driver, whose exception is swallowed,
	 * giving 0. BigDecimal and other Numbers convert directly. Other values are parsed as
	 * BigDecimal text first, so "3.50" gives 3.5.
	 */
	public static double getNumeric(ResultSet rs, int columnIndex)
	{
		double value = 0;
		try {
			Object o = rs.getObject(columnIndex);
			if (o != null) {
				if (o instanceof BigDecimal)
					value = ((BigDecimal) o).doubleValue();
				else if (o instanceof java.lang.Number)
					value = ((Number) o).doubleValue();
				else
					value = new BigDecimal(o.toString()).doubleValue();
			}
		} catch (Exception e) { }
		return value;
	}
	/**
	 * Uses the same conversion as getNumeric, but returns null for SQL NULL or a failure.
	 */
	public static Double getNumericObj(ResultSet rs, int columnIndex)
	{
		Double value = null;
		try {
			Object o = rs.getObject(columnIndex);
			if (o != null) {
				if (o instanceof BigDecimal)
					value = ((BigDecimal) o).doubleValue();
				else if (o instanceof java.lang.Number)
					value = ((Number) o).doubleValue();
				else
					value = new BigDecimal(o.toString()).doubleValue();
			}
		} catch (Exception e) { }
		return value;
	}
	public static boolean getBoolean(ResultSet rs, int columnIndex)
	{
		boolean value = false;
		if (columnIndex < 0) {return false;}
		try {
			value = rs.getBoolean(columnIndex);
		} catch (Exception e) { }
		return value;
	}
	/**
	 * Boolean.valueOf gives true only for text equal to "true", ignoring case. A numeric 1, whose
	 * text is "1", therefore becomes false.
	 */
	public static Boolean getBooleanObj(ResultSet rs, int columnIndex)
	{
		Boolean value = null;
		if (columnIndex < 0) {return null;}
		try {
	        Object o = rs.getObject(columnIndex);
	        if (o != null)
	        	value = Boolean.valueOf(o.toString());
		} catch (Exception e) { }
		return value;
	}
	public static byte[] getBinary(ResultSet rs, int columnIndex)
	{
		if (columnIndex < 0) {return null;}
		try {
			return rs.getBytes(columnIndex);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The long length is cast to int, so a size above Integer.MAX_VALUE wraps. A null Blob or any
	 * failure gives 0.
	 */
	public static int getBlobSize(ResultSet rs, int columnIndex) {
		if (columnIndex < 0) {return 0;}
		try {
			Blob blob = rs.getBlob(columnIndex);
			if (blob == null) {
				return 0;
			}
			return (int) blob.length();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Decodes the Blob bytes with the platform default charset.
	 */
	public static String getBlobValue(ResultSet rs, int columnIndex) {
		if (columnIndex < 0) {return null;}
		byte[] bytes = getBlobBytes(rs, columnIndex);
		if (bytes != null ) { return new String(bytes); }
		return null;
	}

	public static String getBlobHex(ResultSet rs, int columnIndex) {
		if (columnIndex < 0) {return null;}
		byte[] bytes = getBlobBytes(rs, columnIndex);
		if (bytes != null ) { return CommonTools.bytesToString(bytes); }
		return null;
	}

	/**
	 * Blob positions start at 1, so reading from 1 for the full length copies the whole value into
	 * memory. A null Blob or any failure gives null.
	 */
	public static byte[] getBlobBytes(ResultSet rs, int columnIndex) {
		if (columnIndex < 0) {return null;}
		try {
			Blob blob = rs.getBlob(columnIndex);
			if (blob == null) {
				return null;
			}
	        return blob.getBytes(1, (int) blob.length());
		} catch (Exception e) {
			return null;
		}
	}

	public static int getClobSize(ResultSet rs, int columnIndex) {
		if (columnIndex < 0) {return 0;}
		try {
			Clob clob = rs.getClob(columnIndex);
			if (clob == null) {
				return 0;
			}
			return (int) clob.length();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Clob positions also start at 1, so this returns the full text.
	 */
	public static String getClobValue(ResultSet rs, int columnIndex) {
		if (columnIndex < 0) {return null;}
		try {
			Clob clob = rs.getClob(columnIndex);
			if (clob == null) {
				return null;
			}
	        return clob.getSubString(1, (int) clob.length());
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Works like the index form but looks the column up by label. A null label returns null early.
	 */
	public static String getBlobValue(ResultSet rs, String columnName) {
		if (columnName == null) {return null;}
		byte[] bytes = getBlobBytes(rs, columnName);
		if (bytes != null ) { return new String(bytes); }
		return null;
	}

	public static byte[] getBlobBytes(ResultSet rs, String columnName) {
		if (columnName == null) {return null;}
		try {
			Blob blob = rs.getBlob(columnName);
			if (blob == null) {
				return null;
			}
	        return blob.getBytes(1, (int) blob.length());
		} catch (Exception e) {
			return null;
		}
	}

	public static String getString(ResultSet rs, String columnName)
	{
		String value = null;
		if (columnName == null) {return null;}
		try {
			value = rs.getString(columnName);
		} catch (Exception e) { }
		return value;
	}
	
	public static long getLong(ResultSet rs, String columnName)
	{
		long value = 0;
		if (columnName == null) {return 0;}
		try {
			value = rs.getLong(columnName);
		} catch (Exception e) { }
		return value;
	}
	/**
	 * The by-label object getters call the primitive getter and autobox the result. SQL NULL
	 * therefore yields 0 or false rather than null, unlike the index-based forms. Null comes back
	 * only for a null label or a failed read.
	 */
	public static Long getLongObj(ResultSet rs, String columnName)
	{
		Long value = null;
		if (columnName == null) {return null;}
		try {
			value = rs.getLong(columnName);
		} catch (Exception e) { }
		return value;
	}

	public static int getInt(ResultSet rs, String columnName)
	{
		int value = 0;
		if (columnName == null) {return 0;}
		try {
			value = rs.getInt(columnName);
		} catch (Exception e) { }
		return value;
	}
	public static Integer getIntObj(ResultSet rs, String columnName)
	{
		Integer value = null;
		if (columnName == null) {return null;}
		try {
			value = rs.getInt(columnName);
		} catch (Exception e) { }
		return value;
	}

	public static short getShort(ResultSet rs, String columnName)
	{
		short value = 0;
		if (columnName == null) {return 0;}
		try {
			value = rs.getShort(columnName);
		} catch (Exception e) { }
		return value;
	}
	public static Short getShortObj(ResultSet rs, String columnName)
	{
		Short value = null;
		if (columnName == null) {return null;}
		try {
			value =  rs.getShort(columnName);
		} catch (Exception e) { }
		return value;
	}

	public static boolean getBoolean(ResultSet rs, String columnName)
	{
		boolean value = false;
		if (columnName == null) {return false;}
		try {
			value = rs.getBoolean(columnName);
		} catch (Exception e) { }
		return value;
	}
	public static Boolean getBooleanObj(ResultSet rs, String columnName)
	{
		Boolean value = null;
		if (columnName == null) {return null;}
		try {
			value = rs.getBoolean(columnName);
		} catch (Exception e) { }
		return value;
	}
	public static String getObjectAsString(ResultSet rs, int columnIndex)
	{
		return getObjectAsString(rs, columnIndex, false);
	}
	/**
	 * With nullable false, a negative index, a read failure and SQL NULL all give ""; with
	 * nullable true they all give null. Other values use toString, so a Timestamp or BigDecimal
	 * appears in its Java text form.
	 */
	public static String getObjectAsString(ResultSet rs, int columnIndex, boolean nullable)
	{
		if (columnIndex < 0) 
			return nullable ? null : "";
		
		Object value = null;
		try {
			value = rs.getObject(columnIndex);
		} catch (Exception e) { }
		return value == null ? (nullable ? null : "") : value.toString();
	}
	/**
	 * The date and time getters return null for SQL NULL, a null label, a negative index or a
	 * failure.
	 */
	public static Timestamp getTimeStamp(ResultSet rs, String columnName)
	{
		Timestamp value = null;
		if (columnName == null) {return null;}
		try {
			value = rs.getTimestamp(columnName);
		} catch (Exception e) { }
		return value;
	}
	public static Timestamp getTimeStamp(ResultSet rs, int columnIndex)
	{
		Timestamp value = null;
		if (columnIndex < 0) {return null;}
		try {
			value = rs.getTimestamp(columnIndex);
		} catch (Exception e) { }
		return value;
	}
	public static Date getDate(ResultSet rs, String columnName)
	{
		Date value = null;
		if (columnName == null) {return null;}
		try {
			value = rs.getDate(columnName);
		} catch (Exception e) { }
		return value;
	}
	public static Date getDate(ResultSet rs, int columnIndex)
	{
		Date value = null;
		if (columnIndex < 0) {return null;}
		try {
			value = rs.getDate(columnIndex);
		} catch (Exception e) { }
		return value;
	}
	public static Time getTime(ResultSet rs, String columnName)
	{
		Time value = null;
		if (columnName == null) {return null;}
		try {
			value = rs.getTime(columnName);
		} catch (Exception e) { }
		return value;
	}
	public static Time getTime(ResultSet rs, int columnIndex)
	{
		Time value = null;
		if (columnIndex < 0) {return null;}
		try {
			value = rs.getTime(columnIndex);
		} catch (Exception e) { }
		return value;
	}
	/**
	 * Null passes through unchanged, which lets the readers wrap every getString call without
	 * checking.
	 */
	public static String trim(String input) {
		if (input == null) {return input;}
		return input.trim();
	}
	/**
	 * Uses the default locale's case rules; null passes through.
	 */
	public static String toLowerCase(String input) {
		if (input == null) {return input;}
		return input.toLowerCase();
	}


}
