package com.lorletec.dtsql.util;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;

public final class ClassPathUtil
{
	/**
	 * Jars added at run time go to this loader, since the system class loader is no URLClassLoader
	 * on Java 9 and later. Its parent is the system class loader.
	 */
	private static final JarLoader jarLoader = new JarLoader();

	private static final class JarLoader extends URLClassLoader
	{
		JarLoader()
		{
			super(new URL[0], ClassLoader.getSystemClassLoader());
		}

		void addJar(URL url)
		{
			addURL(url);
		}
	}
	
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
		URL[] urls = jarLoader.getURLs();
		for (int i = 0; i < urls.length; i++)
		{
			if (urls[i] == null || urls[i].toString() == null)
			{
				continue;
			}
			// Matching is on the URL text, ignoring case, so an entry already in the jar loader
			// counts as success and is never added twice.
			if (urls[i].toString().equalsIgnoreCase(url.toString()))
			{
				// jar exists in current class path, no need to add
				return true;
			}
		}
				
		try
		{
			// Any failure here is logged and reported as false.
			jarLoader.addJar(url);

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
			// The driver is loaded through the jar loader and asked itself, as DriverManager does
			// not hand out drivers of another class loader. Any failure yields "", as does a null
			// driver or one that refuses the URL; for example, major 4 and minor 2 give "4.2".
			Driver driver = (Driver) Class.forName(className, true, jarLoader).getDeclaredConstructor().newInstance();
			if (driver != null && driver.acceptsURL(connectionUrl))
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
