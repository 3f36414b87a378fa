package com.lorletec.dtsql.util;

import java.net.URL;
import java.net.URLClassLoader;

// "Therefore those skilled at the unorthodox
// are infinite as heaven and earth,
// inexhaustible as the great rivers.
// When they come to an end,
// they begin again,
// like the days and months;
// they die and are reborn,
// like the four seasons."
//
// - Sun Tsu,
// "The Art of War"
public final class DynamicClassLoader extends URLClassLoader
{
	/**
	 * Exposes URLClassLoader's URL-array constructor; the parent is the system class loader by
	 * default.
	 */
	public DynamicClassLoader(URL[] urls)
	{
		super(urls);
	}
}
