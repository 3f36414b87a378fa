package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.thread.SignalQueueThread;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Memory store of table-level sort/filter by connection names
 * 
 */
public final class SortFilterStore
{
	/**
	 * Lazily loaded map of "<table>->SORT" and "<table>->FILTER" keys to condition strings; null
	 * until first use.
	 */
	private static HashMap values = null;


	/**
	 * Writes the whole map to the cache file; if nothing was loaded yet, the null map is passed as
	 * is.
	 */
	public static synchronized boolean save()
	{
		return ConfigFiles.writeObject2(values, ConfigFiles.getCachePath());
	}


	@SuppressWarnings("unchecked")
	private static void load()
	{
		// Reads the cache file only once; a missing or unreadable file leaves values null, which
		// the next check covers.
		if(values == null)
			values = (HashMap)ConfigFiles.readObject2(ConfigFiles.getCachePath());
		
		// Falls back to an empty map so callers never see null after load().
		if(values == null)
			values = new HashMap();
	}
	
	
	/**
	 * Gets a saved display sort conditions for a table
	 * 
	 * @param tableName
	 * @return string value
	 */
	public static synchronized String getSort(String tableName)
	{
		if(tableName == null)
			return null;
		
		if(values == null)
			load();
		
		if(values == null)
			return null;
		
		// The key is the table name plus a fixed suffix, so sort and filter for one table are
		// stored apart.
		return (String)values.get(tableName + "->SORT");
	}


	/**
	 * Gets a saved filter conditions for a table
	 * 
	 * @param tableName
	 * @return string value
	 */
	public static synchronized String getFilter(String tableName)
	{
		if(tableName == null)
			return null;
		
		if(values == null)
			load();
		
		if(values == null)
			return null;
		
		return (String)values.get(tableName + "->FILTER");
	}


	/**
	 * Sets display sort conditions for a table
	 * 
	 * @param tableName
	 * @param viewSort
	 */
	public static synchronized void setSort(String tableName, String viewSort)
	{
		if(tableName == null)
			return;
		
		if(values == null)
			load();
		
		if(values == null)
			return;

		tableName += "->SORT";
		// A null or blank condition removes the entry instead of storing empty text.
		if(viewSort == null || viewSort.trim().length() == 0)
			values.remove(tableName);
		else
			values.put(tableName, viewSort);
		
		// Notifies the signal queue thread after every change.
		SignalQueueThread.signal();
	}


	/**
	 * Sets filter conditions for a table
	 * 
	 * @param tableName
	 * @param tableFilter
	 */
	public static synchronized void setFilter(String tableName, String tableFilter)
	{
		if(tableName == null)
			return;
		
		if(values == null)
			load();
		
		if(values == null)
			return;

		tableName += "->FILTER";
		// A null or blank filter removes the entry, the same as in setSort.
		if(tableFilter == null || tableFilter.trim().length() == 0)
			values.remove(tableName);
		else
			values.put(tableName, tableFilter);
		
		SignalQueueThread.signal();
	}


	/**
	 * Replaces old connection name with new for all the tables
	 * 
	 * @param newConnectionName
	 * @param oldConnectionName
	 */
	public static synchronized void renameConnection(String newConnectionName, String oldConnectionName)
	{
		if(values == null) load();
		// Equal old and new names need no work and would only rewrite keys to themselves.
		if(values == null || oldConnectionName == null || newConnectionName == null || oldConnectionName.equals(newConnectionName))
			return;
			
		// rebuild all key names that match and replace
		oldConnectionName = "Connections->" + oldConnectionName + "->";
		// Both names are wrapped in "Connections->" and "->", so "db1" cannot match inside "db10".
		newConnectionName = "Connections->" + newConnectionName + "->";
		String key = null;
		// Iterates a snapshot of the keys because the loop removes and puts entries in the same
		// map.
		Object [] keys = values.keySet().toArray();
		for(int i = 0, n = keys.length; i < n; i++)
		{
			key = (keys[i] == null ? null : keys[i].toString());
			if(key != null && key.indexOf(oldConnectionName) >= 0)
			{
				// Both sides are quoted, so regex or '$' characters in connection names are taken
				// literally; only the first match is replaced.
				String newKey = key.replaceFirst(Pattern.quote(oldConnectionName), Matcher.quoteReplacement(newConnectionName));
				values.put(newKey, (String)values.remove(keys[i]));
			}
		}
	}
}
