/*
 * Keeps a lazily built, name-sorted TreeMap of DriverTypes read from
 * DriverProperties.getInstance(). The first call to getDriver or getDriverNames fills it, and
 * later calls reuse the same static map.
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.dialect.DriverTypes;
import com.lorletec.dtsql.ui.driver.DriverProperties;
import com.lorletec.dtsql.util.SqlUtils;
import java.util.TreeMap;

/**
 * In-memory registry of the drivers
 * 
 */
public final class DriverRegistry
{
	private static final String[] driverKeySuffixes = {"_name", "_port", "_user", "_jar", "_driver", "_enabled"};
	private static TreeMap drivers = null;
	
	/**
	 * @param driverName
	 * @return DriverType by name
	 */
	public static DriverTypes getDriver(String driverName)
	{
		if(drivers == null)
			loadDrivers();
		
		// The TreeMap uses natural ordering, so a null driverName throws NullPointerException.
		return (DriverTypes)drivers.get(driverName);
	}
	
	
	/**
	 * Gets a array of driver names to, for example, be set for JCombo box
	 * 
	 * @return driver names
	 */
	public static String[] getDriverNames()
	{
		if(drivers == null)
			loadDrivers();
		
		if(drivers == null)
			return null;
		
		String[] names = new String[drivers.size()];
		// keySet order is ascending by name, so the array comes back sorted; with totalDrivers 0
		// it is empty.
		drivers.keySet().toArray(names);
		
		return names;
	}
	

	private static void loadDrivers()
	{
		ExtendedProperties props = DriverProperties.getInstance();
		drivers = new TreeMap();
		DriverTypes driver; 
		String num;
		int totalDrivers = props.getInt("totalDrivers", 0);
		for(int i = 0; i < totalDrivers; i++)
		{
			// Entries are numbered from 1, and each suffix is appended to the prefix from
			// zeroPadLong.
			num = SqlUtils.zeroPadLong(i + 1, 2);
			driver = new DriverTypes();

			// Two entries with the same name collapse, because the later one replaces the earlier
			// in the map.
			driver.setName(props.getString(num + driverKeySuffixes[0], ""));
			driver.setPort(props.getString(num + driverKeySuffixes[1], ""));
			driver.setUser(props.getString(num + driverKeySuffixes[2], ""));
			driver.setJarFiles(props.getString(num + driverKeySuffixes[3], ""));
			driver.setDriverName(props.getString(num + driverKeySuffixes[4], ""));
			driver.parseEnabled(props.getString(num + driverKeySuffixes[5], ""));

			// add to the collection
			drivers.put(driver.getName(), driver);
		}
	}
}
