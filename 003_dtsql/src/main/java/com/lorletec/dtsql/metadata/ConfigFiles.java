/*
 * Works out where the application's data, cache and log files live, and reads and writes those
 * files. Each path getter computes its location once and caches it in a static field. The choice
 * is between the relative data folder and the user directories from Resources, set by a
 * dataInLocal flag read once from data/config.txt; when a user directory cannot be created, the
 * getter falls back to data. Text and properties files can pass through SqlUtils.flipBits on write
 * and read. Serialized objects are written while a .bak copy of the previous file is kept. Most
 * failures are logged through ErrorLog and give a false or null result.
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Handles the data files and directories that are
 * stored on the file system.
 *
 */
public final class ConfigFiles {

	public static final String messagePath = "data"+Resources.FILE_SEPARATOR+"message";

	/**
	 * This path is fixed relative to the working directory and is not cached like the others,
	 * because the flag it holds decides where the other files go.
	 */
	private static String configFilePath = "data"+Resources.FILE_SEPARATOR+"config.txt";
	private static String connectionsPath = null;
	private static String historyPath = null;
	private static String scriptPath = null;
	private static String licensePath = null;
	private static String propertiesPath = null;
	/**
	 * Null means the flag has not been read yet; isDataInLocal fills it on first use and it is
	 * never reset.
	 */
	private static Boolean dataInLocal = null;
	private static String baseDir = null;
	private static String logsDir = null;
	private static String dirCache = null;
	/**
	 * Becomes true only inside getLogsDir, when the logs directory was missing at lookup time.
	 */
	private static boolean logsCreated = false;
	private static String cachePath = null;

	/**
	 * Write text out to file.
	 * Optional encoding (bit-level flip of the bytes)
	 * @param fileName
	 * @param sText
	 * @param errorDialog
	 * @param encode
	 */
	public static boolean writeText(String fileName, String sText, boolean errorDialog, boolean encode) {
		// Null text returns false before the file is opened, so an existing file keeps its
		// contents.
		if (sText == null)
			return false;
		// getBytes uses the platform default charset, as does the bos.toString call in readText,
		// so text round-trips on the same platform.
		byte[] bytes = sText.getBytes();
		// flipBits changes the array in place; readers apply the same call when their decode flag
		// is true.
		if (encode)
			SqlUtils.flipBits(bytes);
		InputStream is = new ByteArrayInputStream(bytes);
		FileOutputStream os = null;
		try {
			// Opening the stream truncates an existing file, so a failure while copying leaves a
			// partial file behind.
			os = new FileOutputStream(fileName);
		    int c;
			while ((c=is.read()) != -1)
				os.write(c);
			return true;
		} catch (Exception ex) {
			ErrorLog.logException(ex);
			// The first "&1" in the message template is replaced with the absolute path of the
			// target file.
			if (errorDialog)
				Dialogs.showError(UiStrings.textErrorSaveFile.replaceFirst("&1", new File(fileName).getAbsolutePath()));
		} finally {
			// Flush and close errors are swallowed, so they cannot turn an already decided true or
			// false into an exception.
			if (os != null) {
				try { os.flush(); } catch (Exception ex1) {}
				try { os.close(); } catch (IOException ex1) {}
			}
		}
		return false;
	}

	/**
	 * This form always decodes, so properties stored without flipBits must be read through the
	 * two-argument form with false.
	 */
	public static ExtendedProperties readProperties(String fileName) {
		return readProperties(fileName, true);
	}

	public static ExtendedProperties readProperties(String fileName, boolean decode) {
		InputStream props = null;
		// A missing or unreadable file gives null; a parse error in load is only logged, and the
		// object is returned with whatever was loaded.
		if ((props=openBytesStream(fileName, decode)) == null)
			return null;
		ExtendedProperties prop = new ExtendedProperties();
		try {
			prop.load(props);
		} catch (Exception ex) {
			ErrorLog.logException(ex);
		}
		return prop;
	}

	/**
	 * A missing file returns null. A read error is logged and returns an empty string, because
	 * nothing is appended until the whole stream has been read.
	 */
	public static String readText(String fileName, boolean decode) {
		InputStream props = null;
		if ((props=openBytesStream(fileName, false)) == null)
			return null;
		// Preload up to 10 bytes at a time
		byte bytes[] = new byte[10];
		StringBuffer sb = new StringBuffer();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// Read 10 bytes at a time
			int len;
			// Bytes are collected first and decoded once, so multi-byte characters stay whole.
			while ((len=props.read(bytes)) > 0)
				bos.write(bytes,0,len);
			// ByteArrayOutputStream.toString decodes with the platform default charset.
			sb.append(bos.toString());
		} catch (Exception ex) {
			ErrorLog.logException(ex);
		}
		return sb.toString();
	}

	/**
	 * Reads the whole file into memory and closes it before returning, so callers parse from a
	 * ByteArrayInputStream and hold no open file handle.
	 */
	private static InputStream openBytesStream(String fileName, boolean decode) {
		File fil = new File(fileName);
		if (!fil.exists())
			return null;
		// The buffer is sized from File.length cast to int, so it only fits files below 2 GB.
		byte bytes[] = new byte[(int)fil.length()];
		InputStream props = null;
		try {
			props = new FileInputStream(fil);
			props.read(bytes);
			if (decode)
				SqlUtils.flipBits(bytes);
			return new ByteArrayInputStream(bytes);
		} catch (Exception ex) {
			ErrorLog.logException(ex);
		} finally {
			if (props != null) {
				try { props.close(); } catch (IOException ex1) {}
			}
		}
		return null;
	}

	//	----------------

	public static boolean writeObject2(Object obj, String fileName) {
		// A null object or file name returns false without touching the disk.
		if (obj == null || fileName == null)
			return false;
		ObjectOutputStream out = null;
		File fil = new File(fileName);
		File bak = new File(fileName+".bak");
		try {
			// The old .bak is deleted first so that the rename has a free target; the current file
			// then becomes the backup while the new one is written.
			if (fil.exists()) {
				if (bak.exists())
					bak.delete();
				fil.renameTo(bak); // 1st backup
			} else
				fil.createNewFile();
			out = new ObjectOutputStream(new FileOutputStream(fil));
			out.writeObject(obj);
			out.flush();
			// everything was successful, remove the backup
			if (bak.exists())
				bak.delete();
		} catch (Exception ex) {
			// On failure, false is returned and the .bak file is left holding the previous
			// contents, while the main file may be empty or partial.
			ErrorLog.logException(ex);
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception ex) {
			}
		}
		return true;
	}

	/**
	 * Returns null for a null name, for a path that is not a regular file, or after a logged read
	 * or deserialization error.
	 */
	public static Object readObject2(String fileName) {
		if (fileName == null)
			return null;
		Object obj = null;
		ObjectInputStream in = null;
		try {
			File fil = new File(fileName);
			if (fil.isFile() && fil.exists())
				obj = (in=new ObjectInputStream(new FileInputStream(fil))).readObject();
		} catch (Exception ex) {
			ErrorLog.logException(ex);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception ex) {}
		}
		return obj;
	}

	/**
	 * If data/config.txt is missing, readProperties returns null and ep.getBoolean throws a
	 * NullPointerException; the catch then leaves the flag false.
	 */
	private static boolean isDataInLocal() {
		if (dataInLocal == null) {
			dataInLocal = false;
			try {
				ExtendedProperties ep = readProperties(configFilePath, false);
				dataInLocal = ep.getBoolean("dataInLocal", false);
			} catch (Exception ex) {
				dataInLocal = false;
			}
		}
		return dataInLocal.booleanValue();
	}
	/**
	 * In local mode this path is built on "data" directly rather than through getBaseDir, so this
	 * call does not create the folder.
	 */
	public static String getConnectionsPath() {
		if (connectionsPath == null)
			if (isDataInLocal())
				connectionsPath = "data" + Resources.FILE_SEPARATOR + "connections.txt";
			else
				connectionsPath = getBaseDir() + Resources.FILE_SEPARATOR + "connections.txt";
		return connectionsPath;
	}
	/**
	 * Like every path here, this one is cached after its first call, so it depends on whatever
	 * getBaseDir returned at that moment.
	 */
	public static String getHistoryPath() {
		if (historyPath == null)
			historyPath = getBaseDir() + Resources.FILE_SEPARATOR + "sql_history.txt";
		return historyPath;
	}
	public static String getScriptPath() {
		if (scriptPath == null)
			scriptPath = getBaseDir() + Resources.FILE_SEPARATOR + "script.txt";
		return scriptPath;
	}
	public static String getLicensePath() {
		if (licensePath == null)
			if (isDataInLocal())
				licensePath = "data" + Resources.FILE_SEPARATOR + "license.txt";
			else
				licensePath = getBaseDir() + Resources.FILE_SEPARATOR + "license.txt";
		return licensePath;
	}
	public static String getPropertiesPath() {
		if (propertiesPath == null)
			propertiesPath = getBaseDir() + Resources.FILE_SEPARATOR + "properties.txt";
		return propertiesPath;
	}
	public static String getCachePath() {
		if (cachePath == null)
			cachePath = getBaseDir() + Resources.FILE_SEPARATOR + "cache.dat";
		return cachePath;
	}

	//	--------------- directories ---------------

	/**
	 * Returns the latest of the current time and the last modified dates
	 * of the data folders and the files directly inside them.
	 */
	public static long getLastModified() {
		// Starting from the current time means the result is never earlier than now. For example,
		// if every folder was last changed yesterday, the current time is returned; only future
		// timestamps can raise it.
		long lm = System.currentTimeMillis();
		long temp;
		try {
			// In local mode only the logs directory is checked, and getLogsDir may create it.
			// Otherwise the data folder and the user data directory are both checked.
			if (ConfigFiles.isDataInLocal()) {
				if ((temp=lastModifiedOf(ConfigFiles.getLogsDir())) > lm)
					lm = temp;
			} else {
				if ((temp=lastModifiedOf("data")) > lm)
					lm = temp;
				if ((temp=lastModifiedOf(Resources.USER_DATA_DIR)) > lm)
					lm = temp;
			}
		} catch (Exception ex) {
		}
		// Any exception is ignored and the largest value found so far is returned.
		return lm;
	}
	/**
	 * Returns the local base directory
	 */
	public static String getBaseDir() {
		// For example, when dataInLocal is false and the user data directory cannot be created,
		// baseDir becomes "data" and that folder is created instead; the result stays cached.
		if (baseDir == null) {
			if (isDataInLocal())
				baseDir = "data";
			else
				baseDir = Resources.USER_DATA_DIR;
			// make sure this directory exists
			File fil = new File(baseDir);
			if (!fil.exists()) {
				if (!fil.mkdirs()) {
					baseDir = "data";
					fil = new File(baseDir);
					if (!fil.exists())
						fil.mkdirs();
				}
			}
		}
		return baseDir;
	}
	/**
	 * Returns the local cache directory.
	 */
	public static String getDirCache() {
		// Follows the same pattern as getBaseDir, but the fallback is the data folder itself
		// rather than a cache subfolder.
		if (dirCache == null) {
			if (isDataInLocal())
				dirCache = Resources.LOCAL_CACHE_DIR;
			else
				dirCache = Resources.USER_CACHE_DIR;
			// make sure this directory exists
			File fil = new File(dirCache);
			if (!fil.exists()) {
				if (!fil.mkdirs()) {
					dirCache = "data";
					fil = new File(dirCache);
					if (!fil.exists())
						fil.mkdirs();
				}
			}
		}
		return dirCache;
	}
	/**
	 * Returns the local logs directory.
	 */
	public static String getLogsDir() {
		// In local mode the logs directory is "logs", relative to the working directory and not
		// inside data.
		if (logsDir == null) {
			if (isDataInLocal())
				logsDir = "logs";
			else
				logsDir = Resources.USER_LOGS_DIR;
			// make sure this directory exists
			File fil = new File(logsDir);
			if (!fil.exists()) {
				// The flag is set before mkdirs, so it is true even when creation fails and the
				// data fallback is used.
				logsCreated = true;
				if (!fil.mkdirs()) {
					logsDir = "data";
					fil = new File(logsDir);
					if (!fil.exists())
						fil.mkdirs();
				}
			}
		}
		return logsDir;
	}
	/**
	 * Returns whether the logs directory did not exist yet when
	 * {@link #getLogsDir()} first looked it up.
	 */
	public static boolean wasLogsCreated() {
		// Stays false until getLogsDir has run at least once.
		return logsCreated;
	}

	/**
	 * Returns the largest of the current time, the path's own timestamp and those of its direct
	 * children; subfolders are not descended into. A missing path is created with mkdirs and the
	 * current time is returned.
	 */
	private static long lastModifiedOf(String path) {
		long lastModified = System.currentTimeMillis();
		if (path == null)
			return lastModified;
		try {
			File fil = new File(path);
			if (fil.exists()) {
				if (fil.lastModified() > lastModified)
					lastModified = fil.lastModified();
				// For a regular file, listFiles returns null, the loop throws, and the catch
				// returns the value found so far.
				File[] files = fil.listFiles();
				for (File file : files)
					if (file != null)
						if (file.lastModified() > lastModified)
							lastModified = file.lastModified();
				return lastModified;
			}
			fil.mkdirs();
		} catch (Exception ex) {
		}
		return lastModified;
	}

}
