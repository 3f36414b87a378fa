/*
 * Reads and writes the application's files and works out where they live. Text and property files
 * are read through getInputStream, which loads the whole file into memory and, when decoding is
 * on, passes the bytes through Tools.reverseBytes. write makes the same call when encoding is on,
 * so a file must be read with the same flag it was written with. writeObject and readObject store
 * serialized objects and keep a .bak copy during a write. The path getters resolve directories and
 * file names once, from the dataInLocal flag in config.txt, and cache them in static fields for
 * the rest of the run.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PropertiesLoader {
	public final static String MESSAGES = "data"+ADefines.FILE_SEPERATOR+
		"message";
	/**
	 * config.txt is always read from the relative data folder, since its dataInLocal flag decides
	 * where every other data file lives.
	 */
	public final static String CONFIG = "data"+ADefines.FILE_SEPERATOR+
		"config.txt";	
	private final static String BAK_EXT = ".bak";
	
	private static String connectionFileName = null;
	private static String historyFileName = null;
	private static String scriptFileName = null;
	private static String licenseFileName = null;
	private static String propertyFileName = null;
	private static String statuFileName = null;
	/**
	 * Boolean rather than boolean, so that null can mean config.txt has not been read yet.
	 */
	private static Boolean dataInLocal = null;
	
	private static String dataPath = null;
	private static String logPath = null;
	private static String scriptPath = null;
	private static boolean firstLoad = false;
	
	private static String cacheFileName = null;
	
	public PropertiesLoader()
	{
		
	}
	
	/**
	 * Copies srcFname to destFname with decoding on, so the destination gets the bytes after
	 * Tools.reverseBytes and is not encoded again. A missing source returns without creating the
	 * destination, and errors are only logged, so the caller cannot tell success from failure.
	 */
	public static void writeFile(String srFname, String destFname)
	{
		try
		{
			InputStream enInput = getInputStream(srFname);
			if (enInput == null)
				return;
			int readB = 0;
			FileOutputStream out = null;
			try
			{
				out = new FileOutputStream(destFname);
				while ((readB = enInput.read()) != -1)
				{
					out.write(readB);
				}
			}
			catch (Exception e)
			{
				MessageLogger.logStackTrace(e);
			}
			finally
			{
				if (out != null)
				{				
					try
					{
						out.flush();
					}
					catch (Exception e)
					{
					}
					try
					{
						out.close();
					}
					catch (IOException e)
					{
					}
				}
			}
		}
		catch(Exception e)
		{
			MessageLogger.logStackTrace(e);
		}
	}
	
	/**
	 * Overwrites fileName with value in the platform default charset. When encoded is true the
	 * bytes pass through Tools.reverseBytes first, so load or readString with decoding on reads
	 * them back. Returns false for a null value or any write failure; with prompt set, the user
	 * also sees the save error with the absolute path put in place of the first &1.
	 */
	public static boolean write(String fileName, String value, boolean prompt, boolean encoded)
	{
		if (value == null)
			return false;
		
		byte[] valueB = value.getBytes();
		if (encoded)
			Tools.reverseBytes(valueB);
		InputStream enInput = new ByteArrayInputStream(valueB);
		
		int readB = 0;
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(fileName);
			while ((readB = enInput.read()) != -1)
			{
				out.write(readB);
			}
		}
		catch (Exception e)
		{
			MessageLogger.logStackTrace(e);
			
			if (prompt)
			{
				ShowMessage.showError(MSG.TEXT_ERROR_SAVE_FILE.replaceFirst(
						"&1", new File(fileName).getAbsolutePath()));
			}
			return false;
		}
		finally
		{
			if (out != null)
			{				
				try
				{
					out.flush();
				}
				catch (Exception e)
				{
				}
				try
				{
					out.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		
		return true;
	}
	
	public static MyProperties load(String fileName)
	{
		return load(fileName, true);
	}
	
	/**
	 * Returns null when the file is missing or unreadable. If parsing throws, the error is logged
	 * and the MyProperties object is still returned, so a non-null result does not prove the file
	 * parsed.
	 */
	public static MyProperties load(String fileName, boolean decode)
	{
		InputStream deInput = getInputStream(fileName, decode);
				
		if (deInput == null)
			return null;
		
		MyProperties properties = new MyProperties();
		try
		{
			properties.load(deInput);
		}
		catch (Exception e)
		{
			MessageLogger.logStackTrace(e);
		}
		return properties;
	}
	
	public static String readString(String fileName)
	{
		return readString(fileName,true);
	}
	
	/**
	 * Returns null for a missing file, otherwise the whole content decoded with the platform
	 * default charset.
	 */
	public static String readString(String fileName, boolean decoded)
	{
		InputStream deInput = getInputStream(fileName, decoded);
		
		if (deInput == null)
			return null;
		byte bytes[] = new byte[10];
		int readB = 0;
		// collect all bytes first so multi-byte characters are not split between chunks
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try
		{
			while ((readB = deInput.read(bytes)) > 0)
			{
				buffer.write(bytes, 0, readB);
			}
		}
		catch (Exception e)
		{
			MessageLogger.logStackTrace(e);
		}
		return new String(buffer.toByteArray());
	}
	
	private static InputStream getInputStream(String fileName)
	{
		return getInputStream(fileName, true);
	}
	
	/**
	 * The file length is cast to int, so the whole file must fit in one array. The bytes are
	 * wrapped in a memory stream, which lets the file handle close before the caller reads.
	 * Returns null if the file does not exist or reading fails.
	 */
	private static InputStream getInputStream(String fileName, boolean decoded)
	{
		File file = new File(fileName);
		
		if (!file.exists())
			return null;
		
		byte[] data = new byte[(int)file.length()];
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(file);
			fis.read(data);
			if (decoded)
				Tools.reverseBytes(data);
			return new ByteArrayInputStream(data);
		}
		catch (Exception e)
		{
			MessageLogger.logStackTrace(e);
		}
		finally
		{
			if(fis != null)
			{
				try
				{
					fis.close();
				}
				catch(IOException e)
				{
					
				}
			}
		}
		return null;
	}
	
	/**
	 * An existing file is first renamed to fileName.bak, and the backup is removed only after the
	 * write and flush succeed. After a failure the previous content is therefore still in the .bak
	 * file. Returns false for null arguments or any failure.
	 */
	public static boolean writeObject(Object object, String fileName)
	{
		if (object == null || fileName == null)
			return false;
		ObjectOutputStream oos = null;
		File file = new File(fileName);
		File bakFile = new File(fileName+BAK_EXT);
		try
		{
			if (file.exists())
			{
				if (bakFile.exists())
					bakFile.delete();
				file.renameTo(bakFile);
			}
			else
			{
				file.createNewFile();
			}
			oos = new ObjectOutputStream(new FileOutputStream(file));
			oos.writeObject(object);
			oos.flush();
			if (bakFile.exists())
				bakFile.delete();
		}
		catch (Exception ex)
		{
			MessageLogger.logStackTrace(ex);
			
			return false;
		}
		finally
		{
			try
			{
				if (oos != null)
					oos.close();
			}
			catch (Exception ex2)
			{							
			}
		}
		
		return true;
	}
	
	/**
	 * Returns null when the name is null, the path is not a regular file, or reading or
	 * deserializing fails.
	 */
	public static Object readObject(String fileName)
	{
		if (fileName == null)
			return null;
		
		Object object = null;
		File file = null;		
		ObjectInputStream ois = null;
		try
		{
			file = new File(fileName);
			if (file != null && file.isFile() && file.exists())
			{
				ois = new ObjectInputStream(new FileInputStream(file));
				object = ois.readObject();
			}
		}
		catch (Exception ex)
		{
			MessageLogger.logStackTrace(ex);
		}
		finally
		{
			try
			{
				if (ois != null)
					ois.close();
			}
			catch (Exception ex2)
			{
			}
		}
		
		return object;
	}	
	
	/**
	 * The field is set to false before loading, so any failure leaves the answer false. For
	 * example, if config.txt is missing, load returns null and the getBoolean call throws.
	 */
	public static boolean getDataInLocal()
	{
		if (dataInLocal == null)
		{
			dataInLocal = false;
			try
			{
				MyProperties properties = load(CONFIG, false);
				dataInLocal = properties.getBoolean("dataInLocal", false);
			}
			catch (Exception ex)
			{
				dataInLocal = false;
			}
		}
		
		return dataInLocal;
	}
	
	/**
	 * Like the other file name getters, this is computed once and cached, so it keeps the
	 * directory chosen on the first call.
	 */
	public static String getConnectionFileName()
	{
		if (connectionFileName == null)
		{
			if (getDataInLocal())
				connectionFileName = "data"+ADefines.FILE_SEPERATOR+
				"connections.txt";
			else
				connectionFileName = getDataPath() +ADefines.FILE_SEPERATOR+
					"connections.txt";
		}
		
		return connectionFileName;
	}
	
	public static String getHistoryFileName()
	{
		if (historyFileName == null)
		{			
			historyFileName = getDataPath() +ADefines.FILE_SEPERATOR+
				"sql_history.txt";
		}
		
		return historyFileName;
	}
	
	public static String getScriptFileName()
	{
		if (scriptFileName == null)
		{
			scriptFileName = getDataPath()+ADefines.FILE_SEPERATOR+
				"script.txt";
		}
		
		return scriptFileName;
	}

	
	public static String getLicenseFileName()
	{
		if (licenseFileName == null)
		{
			if(getDataInLocal())
				licenseFileName = "data"+ADefines.FILE_SEPERATOR+
				"license.txt";
			else
				licenseFileName = getDataPath()+ADefines.FILE_SEPERATOR+
					"license.txt";
		}

		return licenseFileName;
	}
	
	public static String getPropertyFileName()
	{
		if (propertyFileName == null)
		{
			propertyFileName = getDataPath()+ADefines.FILE_SEPERATOR+
				"properties.txt";
		}

		return propertyFileName;
	}
	
	public static String getStatuFileName()
	{
		if (statuFileName == null)
		{
			statuFileName = getDataPath()+ADefines.FILE_SEPERATOR+
				"status.txt";
		}

		return statuFileName;
	}
	
	public static String getCacheFileName()
	{
		if (cacheFileName == null)
		{
			cacheFileName = getDataPath()+ADefines.FILE_SEPERATOR+
				"cache.dat";
		}

		return cacheFileName;
	}
	
	/**
	 * Returns the latest of the clock and the modification times of the watched directories and
	 * their direct entries. These are the log path in local mode, otherwise both the relative data
	 * folder and ADefines.DATA_PATH. For example, if the clock reads 1000 and a data file was
	 * modified at 1500, the result is 1500.
	 */
	public static long getCurrentTime()
	{
		long time = System.currentTimeMillis();
		long _time = 0;
		try
		{
			if (getDataInLocal())
			{
				_time = getPathTime(getLogPath());
				if (_time > time)
					time = _time;
			}
			else
			{
				_time = getPathTime("data");
				if (_time > time)
					time = _time;
				
				_time = getPathTime(ADefines.DATA_PATH);
				if (_time > time)
					time = _time;
			}
		}
		catch(Exception e)
		{
			
		}
		return time;
	}
	
	/**
	 * If the chosen directory is missing and cannot be created, this falls back to the relative
	 * data folder. Every file name built on this path shares the cached choice.
	 */
	public static String getDataPath()
	{
		if (dataPath == null)
		{
			if (getDataInLocal())
				dataPath = "data";
			else
				dataPath = ADefines.DATA_PATH;
			File pathFile = new File(dataPath);
			if (!pathFile.exists())
			{
				if(pathFile.mkdirs())
				{
					
				}
				else
				{
					dataPath = "data";
					pathFile = new File(dataPath);
					if (!pathFile.exists())
						pathFile.mkdirs();
				}
			}
		}
		
		return dataPath;
	}
	
	public static String getScriptPath()
	{
		if (scriptPath == null)
		{
			if (getDataInLocal())
				scriptPath = ADefines.LOCAL_SCRIPT_PATH;
			else
				scriptPath = ADefines.SCRIPT_PATH;
			File pathFile = new File(scriptPath);
			if (!pathFile.exists())
			{
				if(pathFile.mkdirs())
				{
					
				}
				else
				{
					scriptPath = "data";
					pathFile = new File(scriptPath);
					if (!pathFile.exists())
						pathFile.mkdirs();
				}
			}
		}
		
		return scriptPath;
	}
	
	/**
	 * Sets firstLoad when the log directory did not yet exist, so isFirstLoad means something only
	 * after this method has run.
	 */
	public static String getLogPath()
	{
		if (logPath == null)
		{
			if (getDataInLocal())
				logPath = "logs";
			else
				logPath = ADefines.LOG_PATH;
			File pathFile = new File(logPath);
			boolean rc = true;
			if (!pathFile.exists())
			{
				firstLoad = true;
				if (pathFile.mkdirs())
				{
					
				}
				else
				{
					rc = false;
					logPath = "data";
					pathFile = new File(logPath);
					if (!pathFile.exists())
						rc = pathFile.mkdirs();
				}
			}		
		}
		
		return logPath;
	}
	
	public static boolean isFirstLoad()
	{
		return firstLoad;
	}
	
	/**
	 * Starts from the current time, so the result is never earlier than the clock. A missing
	 * directory is created and the clock is returned. Only direct children are checked.
	 */
	private static long getPathTime(String path)
	{
		long pathTime = System.currentTimeMillis();
		if (path != null)
		{
			try
			{
				File pathFile = new File(path);
				if (pathFile.exists())
				{
					if (pathFile.lastModified() > pathTime)
						pathTime = pathFile.lastModified();
					File[] files = pathFile.listFiles();
					for (File file : files)
					{
						if (file != null && file.lastModified() > pathTime)
							pathTime = file.lastModified();
					}
				}
				else
					pathFile.mkdirs();
			}
			catch(Exception e)
			{
				
			}
		}
		
		return pathTime;
	}
}
