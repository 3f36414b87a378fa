/*
 * Writes application messages to a rotating set of XML log files through java.util.logging. Every
 * write path ends in the synchronized logMessage, which builds the logger lazily through reset on
 * first use. reset closes any previous handler, creates the log directory from PropertiesLoader's
 * path or "logs/", and attaches a new FileHandler. The write methods fill placeholders via
 * SException.getMessage before logging, and logStackTrace expands a Throwable, including chained
 * SQLExceptions, into one record per line.
 */
package com.lorletec.dtsql.log;

import com.lorletec.dtsql.config.PropertiesLoader;

import java.io.File;
import java.sql.SQLException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MessageLogger {
	private static Logger 		logger = null;
	private static FileHandler 	fileHandler = null;
	private static String		logFileName = null;

	// log file
	private static String fileName = "xelog%g.xml";
	
	// max size is 500K bytes
	private static int fileSize = 500000;
	/**
	 * FileHandler replaces %g with 0 to fileCount-1 and moves to the next file once one reaches
	 * fileSize bytes, so up to 20 files of about 500 KB are kept; a new value applies at the next
	 * reset.
	 */
	public  static int fileCount = 20;

	/**
	 * Reset the log file and file handler 
	 */
	public static void reset()
	{
		try
		{
			String _logFilePath = PropertiesLoader.getLogPath();
			close();

			if (_logFilePath == null || _logFilePath.length() == 0)
			{
				_logFilePath = "logs/";
			}
			// Puts fileName inside the directory, e.g. a configured "out" becomes "out" plus the
			// separator plus "xelog%g.xml".
			if (_logFilePath.endsWith(File.separator) == false)
			{
				_logFilePath += File.separator;
			}
			File f = new File(_logFilePath);
			if (!f.exists())
			{
				f.mkdirs();
			}
			// create file handler for logger
			logFileName = _logFilePath + fileName;
			
			fileHandler = new FileHandler(logFileName, fileSize, fileCount);
			fileHandler.setLevel(Level.ALL);

			logger = Logger.getLogger("Message Logger");
			logger.addHandler(fileHandler);

			logger.setLevel(Level.ALL);
			logger.setUseParentHandlers(false);
			
			// logger is already set at this point, so this call logs directly instead of
			// re-entering reset.
			logMessage(Level.INFO, "Logging has been started");
		}
		catch (Exception e)
		{
		}
	}

	public static void writeError(String msg)
	{
		writeError(msg, null);
	}

	public static void writeError(String msg, String param1)
	{
		writeError(msg, param1, null);
	}
	
	public static void writeError(String msg, String param1, String param2)
	{
		// Unfilled placeholders stay in the text, e.g. writeError(FIO_001, "a.txt") logs "[01001]
		// Error closing file <a.txt>. &2".
		msg = SException.getMessage(msg, param1, param2);
		logMessage(Level.SEVERE, msg);
	}
	
	public static void writeWarn(String msg)
	{
		writeWarn(msg, null);
	}
	
	public static void writeWarn(String msg, String param1)
	{
		msg = SException.getMessage(msg, param1);
		logMessage(Level.WARNING, msg);
	}
	
	public static void writeInfo(String msg)
	{
		writeInfo(msg, null);
	}
	
	public static void writeInfo(String msg, String param1)
	{
		msg = SException.getMessage(msg, param1);
		logMessage(Level.INFO, msg);
	}
	
	/**
	 * Holding the class lock keeps the message and its trace lines together, because every line
	 * goes through logMessage, which locks the same monitor.
	 */
	public synchronized static void error(String msg, Throwable t)
	{
		writeError(msg);
		logStackTrace(t);
	}

	public synchronized static void logStackTrace(Throwable t)
	{
		if (t == null)
		{
			return;
		}
		StackTraceElement[] elements = t.getStackTrace();

		logMessage(Level.SEVERE, t.toString());
		for (int i = 0; i < elements.length; i++)
		{
			if (i == 0)
			{
				logMessage(Level.SEVERE, elements[i].toString());
			}
			else
			{
				logMessage(Level.SEVERE, "    " + elements[i].toString());
			}
		}
		if (t instanceof SQLException)
		{
			SQLException se = (SQLException)t;
			int i = 1;
			
			logMessage(Level.SEVERE, "SQLState = " + se.getSQLState());
			logMessage(Level.SEVERE, "ErrorCode = " + se.getErrorCode());
			while ((se = se.getNextException()) != null)
			{
				logMessage(Level.SEVERE, "    SQLException" + i + " : SQLState = " + se.getSQLState());
				logMessage(Level.SEVERE, "    SQLException" + i + " : ErrorCode = " + se.getErrorCode());
				logMessage(Level.SEVERE, "    SQLException" + i + " : Message = " + se.getMessage());
				i++;
			}
		}
	}
	
	private static synchronized void logMessage(Level level, String msg)
	{
		// If reset fails, logger stays null, so each later message retries reset and is dropped
		// for as long as it keeps failing.
		if (logger == null)
		{
			reset();
		}
		
		if (logger != null)
		{
			try
			{
				logger.logp(level, "Message Logger", "?", msg);
			}
			catch (Exception e)
			{
			}
		}
	}
	
	private static synchronized void close()
	{
		if (fileHandler != null)
		{
			try
			{
				fileHandler.flush();
				fileHandler.close();
				fileHandler = null;
			}
			catch (Exception e)
			{
			}
		}
		
		if (logger != null)
		{
			logger = null;
		}
	}
	
	public void finalized()
	{
		close();
	}
}
