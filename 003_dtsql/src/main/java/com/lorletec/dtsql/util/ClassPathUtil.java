package com.lorletec.dtsql.util;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;
import java.sql.DriverManager;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;

public final class ClassPathUtil
{
	private static final Class[] urlArgTypes = new Class[] { URL.class };
	
	public static synchronized boolean addFiles(File[] files)
	{
		return addFileArray(files, true);
	}

	private static synchronized boolean addFileArray(File[] files, boolean showError)
	{
		if (files == null || files.length <= 0)
		{
			return false;
		}
		for (int i = 0; i < files.length; i++)
		{
			// The showError flag is ignored here; a missing file always raises the error dialog.
			boolean isAdded = addFile(files[i], true);
			if (!isAdded)
			{
				return false;
			}
		}
		return true;
	}

	public static synchronized boolean addPaths(String paths)
	{
		return addPathList(paths, true);
	}

	public static synchronized boolean addPathList(String paths, boolean showError)
	{
		if (paths == null || paths.length() <= 0)
		{
			return false;
		}
		// Each backslash is doubled before splitting, so "C:\a.jar" becomes "C:\\a.jar" before it
		// reaches File.
		paths = paths.replaceAll("\\\\","\\\\\\\\");
		// Entries are separated by ';'; the first entry that is missing or fails stops the loop,
		// and entries already added stay added.
		String[] splitted_paths = paths.split(";");
		if (splitted_paths == null || splitted_paths.length <= 0)
		{
			return false;
		}
		for (int i = 0; i < splitted_paths.length; i++)
		{
			try
			{
				String filePath = splitted_paths[i];
				if (filePath == null)
				{
					return false;
				}
				File f = new File(filePath);
				boolean success = addFile(f, showError);
				if (!success)
				{
					return false;
				}
			}
			catch (Exception e)
			{
				return false;
			}
		}
		return true;
	}
	
	private static boolean addFile(File file, boolean showError)
	{
		if (file == null)
		{
			return false;
		}
		try
		{
			if (!file.exists())
			{
				String name = file.getAbsolutePath();
				// Backslashes are doubled before the path goes to the message formatter.
				name = name.replaceAll("\\\\","\\\\\\\\");
				if (showError)
				{
					String message = MessageFormatter.format(UiStrings.jarFileNotExist, name);
					Dialogs.showError(message);
				}
				return false;
			}
			
			return addUrl(file.toURI().toURL());
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		
		return false;
	}

	private static boolean addUrl(URL url)
	{
		if (url == null || url.toString() == null)
		{
			return false;
		}
		// The cast holds only where the system loader is a URLClassLoader; elsewhere it throws
		// ClassCastException, which addFile logs and turns into false.
		URLClassLoader sysloader = (URLClassLoader) DynamicClassLoader.getSystemClassLoader();
		URL[] urls = sysloader.getURLs();
		for (int i = 0; i < urls.length; i++)
		{
			if (urls[i] == null || urls[i].toString() == null)
			{
				continue;
			}
			// Matching is on the URL text, ignoring case, so an entry already on the class path
			// counts as success and is never added twice.
			if (urls[i].toString().equalsIgnoreCase(url.toString()))
			{
				// jar exists in current class path, no need to add
				return true;
			}
		}
				
		Class clazz = URLClassLoader.class;
		try
		{
			// addURL is protected, so it is reached by reflection; any failure here, including
			// denied access, is logged and reported as false.
			Method method = clazz.getDeclaredMethod("addURL", urlArgTypes);
			method.setAccessible(true);
			method.invoke(sysloader, new Object[] { url });

			return true;
		}
		catch (Throwable e)
		{
			ErrorLog.log(e);
		}
		
		return false;
	}
	
	public static synchronized String getDriverVersion(String className, String connectionUrl)
	{
		String version = null;
		try
		{
			// Loading the class lets a driver register itself with DriverManager before the lookup
			// by URL. Any failure yields "", as does a null driver; for example, major 4 and minor
			// 2 give "4.2".
			Class.forName(className);
			Driver driver = DriverManager.getDriver(connectionUrl);
			if (driver != null)
			{
				version = driver.getMajorVersion() + "." + driver.getMinorVersion();
			}
		}
		catch (Exception e)
		{
		}
		if (version == null)
		{
			return "";
		}
		return version;
	}
}
