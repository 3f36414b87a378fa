/*
 * Filters a Swing file chooser by file-name ending. accept lets through directories and any file
 * whose absolute path ends with one of the extensions, ignoring case. getDescription lists the
 * same extensions as a pattern.
 */
package com.lorletec.dtsql.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ExtensionFileFilter extends FileFilter
{
	private String[] extensions = null;

	public ExtensionFileFilter(String[] fileExtensions)
	{
		extensions = fileExtensions;
	}
	
	public final boolean accept(File f)
	{
		if (extensions == null || extensions.length == 0 || f.isDirectory())
		{
			return true;
		}
		
		for (String extension : extensions)
		{
			if (extension != null)
			{
				if (f.getAbsolutePath().toLowerCase().endsWith(extension.toLowerCase()))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public final String getDescription()
	{
		if (extensions == null || extensions.length == 0)
		{
			return "All Files";
		}
		// For {".csv", ".txt"} the description is "*.csv;*.txt"; null entries are skipped.
		StringBuffer description = new StringBuffer();
		for (String extension : extensions)
		{
			if (extension != null)
			{
				if (description.length() > 0)
				{
					description.append(";");
				}
				description.append("*").append(extension);
			}
		}
		
		return description.toString();
	}
}
