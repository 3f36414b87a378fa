/*
 * Carries a formatted error message and a category label taken from the message's bracketed
 * numeric prefix. It also supplies the static placeholder formatting that MessageLogger uses. The
 * constructors fill &1 to &3 in a template from SMessageDefines. parseErrorId then reads the two
 * digits after the opening bracket and maps them to ERROR_ID_STRINGS, with index 0 as the
 * fallback.
 */
package com.lorletec.dtsql.log;

import java.util.regex.Matcher;

public class SException extends Exception implements SMessageDefines
{
	private static final long serialVersionUID = 6398301659838181905L;
	private String errorId = "";
	private String errorMessage = "";
	
	public SException(String errorMessage)
	{
		this(errorMessage, null);
	}
	
	public SException(String errorMessage, String param1)
	{
		this(errorMessage, param1, null);
	}
	
	public SException(String errorMessage, String param1, String param2)
	{
		// The text is kept in errorMessage. The implicit super() leaves Throwable's own detail
		// message null, and the static getMessage overloads take arguments, so they do not replace
		// getMessage().
		this.errorMessage = getMessage(errorMessage, param1, param2);
		this.errorId = parseErrorId(errorMessage);
	}
	
	public SException(String errorMessage, String param1, String param2, String param3)
	{
		this.errorMessage = getMessage(errorMessage, param1, param2, param3);
		this.errorId = parseErrorId(errorMessage);
	}
	
	public String getErrorMessage()
	{
		return errorMessage;
	}
	
	public String getErrorId()
	{
		return errorId;
	}
	
	public static String getMessage(String errorMessage, String param1)
	{
		return getMessage(errorMessage, param1, null);
	}
	
	public static String getMessage(String errorMessage, String param1, String param2)
	{
		return getMessage(errorMessage, param1, param2, null);
	}
	
	public static String getMessage(String errorMessage, String param1, String param2, String param3)
	{
		// Each &n is replaced once, first occurrence only. A null parameter leaves its placeholder
		// in place. '$' and '\' in a parameter are inserted literally.
		if (errorMessage != null && param1 != null)
		{
			errorMessage = errorMessage.replaceFirst("&1", Matcher.quoteReplacement(param1));
		}
		if (errorMessage != null && param2 != null)
		{
			errorMessage = errorMessage.replaceFirst("&2", Matcher.quoteReplacement(param2));
		}
		if (errorMessage != null && param3 != null)
		{
			errorMessage = errorMessage.replaceFirst("&3", Matcher.quoteReplacement(param3));
		}
		return errorMessage;
	}
	
	public static String parseErrorId(String errorMessage)
	{
		int iErrorIndex = 0;
		// At least three characters are needed for substring(1, 3). For example, "[09001] ..."
		// yields "09", which parses to 9 and gives "Configuration Error". Non-numeric text gives
		// 0.
		if (errorMessage != null && errorMessage.length() > 2)
		{
			try
			{
				iErrorIndex = Integer.parseInt(errorMessage.substring(1, 3));
			}
			catch (Exception e)
			{
				iErrorIndex = 0;
			}
		}
		return SException.parseErrorId(iErrorIndex);
	}
	
	public static String parseErrorId(int iErrorIndex)
	{
		if (iErrorIndex > 0 && iErrorIndex < ERROR_ID_STRINGS.length)
		{
			return ERROR_ID_STRINGS[iErrorIndex];
		}
		return ERROR_ID_STRINGS[0];
	}
	
	@Override
	public String toString()
	{
		return this.errorMessage;
	}
	
	public static String getTrace(Exception ex)
	{
		StackTraceElement[] traces = ex.getStackTrace();
		StringBuffer sb = new StringBuffer();
		
		sb.append(ex.toString()).append("\n");
		if (traces != null && traces.length > 0)
		{
			for (int i = 0; i < traces.length; i ++)
			{
				sb.append(traces[i].toString()).append("\n");
				// The check runs after appending, so the frame that crosses 500 characters is kept
				// and the result can exceed 500. The exception line is always included.
				if (sb.length() > 500)
				{
					break;
				}
			}
		}
		return sb.toString();
	}
}
