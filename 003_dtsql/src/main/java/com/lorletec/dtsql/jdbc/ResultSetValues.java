/*
 * Reads single columns from a JDBC ResultSet by index or by label, and turns driver exceptions
 * into a default result instead of letting them propagate. The index-based object readers return
 * null for a negative index, a SQL NULL or a failure. The primitive readers return 0 or false in
 * those cases, so a 0 result can mean a stored zero, a NULL or a failed read. Blob and clob
 * helpers load the whole value through int-sized lengths, and the last two helpers are
 * null-tolerant string wrappers.
 */
package com.lorletec.dtsql.jdbc;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;

public class ResultSetValues
{

	public ResultSetValues()
	{
	}

	public static String readString(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		String value = null;
		try
		{
			value = resultset.getString(i);
		}
		catch (Exception ignored)
		{
		}
		return value;
	}

	/**
	 * Parses the column's toString form instead of calling getLong, so a value whose text is "42"
	 * becomes 42L, while "42.5" or non-numeric text makes the Long constructor throw and yields
	 * null.
	 */
	public static Long readLong(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		Long result = null;
		try
		{
			Object value = resultset.getObject(i);
			if (value != null)
					result = new Long(value.toString());
		}
		catch (Exception ignored)
		{
		}
		return result;
	}

	public static int readInt(ResultSet resultset, int i)
	{
		int j = 0;
		try
		{
			j = resultset.getInt(i);
		}
		catch (Exception ignored)
		{
		}
		return j;
	}

	/**
	 * Works like readLong over the int range: text such as "3000000000" is too large for Integer,
	 * so the constructor throws and null is returned.
	 */
	public static Integer readInteger(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		Integer result = null;
		try
		{
			Object value = resultset.getObject(i);
			if (value != null)
					result = new Integer(value.toString());
		}
		catch (Exception ignored)
		{
		}
		return result;
	}

	/**
	 * Picks a conversion by runtime type: a Double is unboxed, any other Number such as a
	 * BigDecimal 1.25 uses doubleValue, and anything else is parsed from its text.
	 */
	public static Double readDouble(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		Double result = null;
		try
		{
			Object value = resultset.getObject(i);
			if (value != null)
					if (value instanceof Double)
							result = ((Double) value).doubleValue();
					else if (value instanceof Number)
							result = ((Number) value).doubleValue();
					else
							result = new Double(value.toString()).doubleValue();
		}
		catch (Exception exception)
		{
			// One failure is rethrown here. When the exception text contains the PostgreSQL
			// driver's bad-double message after its first character, a RuntimeException is raised.
			// Every other exception leaves the result null.
			if (exception.toString().indexOf("PSQLException: Bad value for type double") > 0)
					throw new RuntimeException("Money data type issue");
		}
		return result;
	}

	/**
	 * A bad index reaches getObject, and the exception it throws gives null. Non-Number values are
	 * parsed through BigDecimal, so the text "1e3" yields 1000.0.
	 */
	public static Double readBigDecimalAsDouble(ResultSet resultset, int i)
	{
		Double result = null;
		try
		{
			Object value = resultset.getObject(i);
			if (value != null)
					if (value instanceof BigDecimal)
							result = ((BigDecimal) value).doubleValue();
					else if (value instanceof Number)
							result = ((Number) value).doubleValue();
					else
							result = new BigDecimal(value.toString()).doubleValue();
		}
		catch (Exception ignored)
		{
		}
		return result;
	}

	/**
	 * Boolean.valueOf on the text means only a case-insensitive "true" gives TRUE, so a numeric 1
	 * or the text "t" gives FALSE, while SQL NULL gives null.
	 */
	public static Boolean readBoolean(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		Boolean result = null;
		try
		{
			Object value = resultset.getObject(i);
			if (value != null)
					result = Boolean.valueOf(value.toString());
		}
		catch (Exception ignored)
		{
		}
		return result;
	}

	public static byte[] readBytes(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		byte bytes[] = null;
		try
		{
			bytes = resultset.getBytes(i);
		}
		catch (Exception ignored)
		{
		}
		return bytes;
	}

	/**
	 * The long blob length is narrowed with an int cast, and a null blob, a negative index and an
	 * exception all give 0.
	 */
	public static int readBlobLength(ResultSet resultset, int i)
	{
		if (i < 0)
				return 0;
		int j = 0;
		try
		{
			Blob blob = resultset.getBlob(i);
			if (blob == null)
					return 0;
			j = (int) blob.length();
		}
		catch (Exception ignored)
		{
		}
		return j;
	}

	/**
	 * The blob bytes are decoded with the platform default charset, so the same bytes can give
	 * different text on machines with different defaults.
	 */
	public static String readBlobString(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		byte bytes[] = readBlobBytes(resultset, i);
		if (bytes != null)
				return new String(bytes);
		else
				return null;
	}

	/**
	 * Blob positions are 1-based, so the whole value is read from position 1 for its full length;
	 * a null blob or any exception returns null.
	 */
	public static byte[] readBlobBytes(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		byte bytes[] = null;
		try
		{
			Blob blob = resultset.getBlob(i);
			if (blob == null)
					return null;
			bytes = blob.getBytes(1L, (int) blob.length());
		}
		catch (Exception e)
		{
			return null;
		}
		return bytes;
	}

	/**
	 * Mirrors readBlobLength for character data: the clob's character count is cast to int, and 0
	 * stands for a null clob, a negative index or a failure.
	 */
	public static int readClobLength(ResultSet resultset, int i)
	{
		if (i < 0)
				return 0;
		int j = 0;
		try
		{
			Clob clob = resultset.getClob(i);
			if (clob == null)
					return 0;
			j = (int) clob.length();
		}
		catch (Exception ignored)
		{
		}
		return j;
	}

	public static String readClobString(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		try
		{
			Clob clob = resultset.getClob(i);
			if (clob == null)
					return null;
			return clob.getSubString(1L, (int) clob.length());
		}
		catch (Exception ignored)
		{
		}
		return null;
	}

	public static byte[] readBlobBytesByName(ResultSet resultset, String s)
	{
		if (s == null)
				return null;
		byte bytes[] = null;
		try
		{
			Blob blob = resultset.getBlob(s);
			if (blob == null)
					return null;
			bytes = blob.getBytes(1L, (int) blob.length());
		}
		catch (Exception ignored)
		{
		}
		return bytes;
	}

	/**
	 * Label lookups throw for an unknown column label, and this reader and the three below turn
	 * that into null, 0 or false.
	 */
	public static String readStringByName(ResultSet resultset, String s)
	{
		String value = null;
		try
		{
			value = resultset.getString(s);
		}
		catch (Exception ignored)
		{
		}
		return value;
	}

	public static int readIntByName(ResultSet resultset, String s)
	{
		int i = 0;
		try
		{
			i = resultset.getInt(s);
		}
		catch (Exception ignored)
		{
		}
		return i;
	}

	public static short readShortByName(ResultSet resultset, String s)
	{
		short value = 0;
		try
		{
			value = resultset.getShort(s);
		}
		catch (Exception ignored)
		{
		}
		return value;
	}

	public static boolean readBooleanByName(ResultSet resultset, String s)
	{
		boolean value = false;
		try
		{
			value = resultset.getBoolean(s);
		}
		catch (Exception ignored)
		{
		}
		return value;
	}

	/**
	 * Returns whatever toString the driver's object class provides, so the formatting of dates or
	 * numbers depends on the driver.
	 */
	public static String readObjectString(ResultSet resultset, int i, boolean nullable)
	{
		if (i < 0)
				return null;
		Object value = null;
		try
		{
			value = resultset.getObject(i);
		}
		catch (Exception ignored)
		{
		}
		if (value == null)
				return null;
		else
				return value.toString();
	}

	/**
	 * The three temporal readers pass no Calendar, so the driver's default time zone handling
	 * applies.
	 */
	public static Timestamp readTimestamp(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		Timestamp value = null;
		try
		{
			value = resultset.getTimestamp(i);
		}
		catch (Exception ignored)
		{
		}
		return value;
	}

	public static Date readDate(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		Date value = null;
		try
		{
			value = resultset.getDate(i);
		}
		catch (Exception ignored)
		{
		}
		return value;
	}

	public static Time readTime(ResultSet resultset, int i)
	{
		if (i < 0)
				return null;
		Time value = null;
		try
		{
			value = resultset.getTime(i);
		}
		catch (Exception ignored)
		{
		}
		return value;
	}

	public static String trim(String s)
	{
		if (s == null)
				return s;
		else
				return s.trim();
	}

	/**
	 * Lower-casing uses the default locale, so the result can differ under locales with special
	 * casing rules.
	 */
	public static String toLowerCase(String s)
	{
		if (s == null)
				return s;
		else
				return s.toLowerCase();
	}
}
