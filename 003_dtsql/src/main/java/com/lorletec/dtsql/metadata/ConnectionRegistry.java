package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.dialect.DbConnection;
import com.lorletec.dtsql.util.HexUtil;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;
import java.io.File;
import java.util.TreeMap;
import java.util.Vector;

/**
 * In-memory registry for all connections. Loads from/saves to the connections properties file
 * 
 */
public final class ConnectionRegistry
{
	/**
	 * Per-connection property keys are a number prefix plus one of these suffixes, for example
	 * "01_url".
	 */
	private static final String[] connectionKeySuffixes = {"_name", "_user", "_pwd", "_driver", "_jar", "_url", "_db_name", "_color"};
	/**
	 * Connections by name, with names kept in display order in connectionNames; both are null
	 * until loaded and again after saveConnections().
	 */
	private static TreeMap connections = null;
	private static Vector connectionNames = null;
	
	/**
	 * Gets a connection by name, loading the connections from disk if needed
	 * 
	 * @param connectionName
	 * @return Connect object
	 */
	public static DbConnection getConnection(String connectionName)
	{
		if(connectionName == null)
			return null;
		
		if(connections == null)
			loadConnections();
		
		// Returns null for an unknown name.
		return (DbConnection)connections.get(connectionName);
	}
	
	
	/**
	 * An alias of putConnection
	 * 
	 * @param connection
	 */
	public static void saveConnection(String connectionName, DbConnection connection)
	{
		putConnection(connectionName, connection);
	}
	
	
	/**
	 * Puts a connection in the registry; it is written to disk by saveConnections()
	 * 
	 * @param connectionName
	 * @param connection
	 */
	public static void putConnection(String connectionName, DbConnection connection)
	{
		if(connections == null)
			loadConnections();
		
		// put it in the map and in the list if it's not already there
		connections.put(connectionName, connection);
		if(!connectionNames.contains(connectionName))
			connectionNames.add(connectionName);
	}
	
	
	/**
	 * Removes connection from the registry; it is gone from disk once saveConnections() is called
	 * 
	 * @param connectionName
	 */
	public static void removeConnection(String connectionName)
	{
		if(connectionName == null)
			return;
			
		if(connections == null)
			loadConnections();
		
		DbConnection connection = (DbConnection)connections.remove(connectionName);
		connectionNames.remove(connectionName);
		
		// Only for the built-in connection, its database files are deleted as well; this deletion
		// takes effect immediately, without saveConnections().
		if(connection != null && "Built-In DB (HSQLDB)".equals(connectionName))
		{
			// delete the built-in database files
			File dbDir = new File(Resources.BUILTIN_DB_PATH);
			if(dbDir.exists())
			{
				// Deletes files one level into subdirectories, then the entries themselves.
				for(File file : dbDir.listFiles())
				{
					if(file.isDirectory())
					{
						for(File f : file.listFiles())
							f.delete();
					}
					file.delete();
				}
			}
		}
	}
	
	
	/**
	 * Gets a sorted array of connection names in the same order as they were in 
	 * connections properties and can later be shown in a menu
	 * 
	 * @return Sorted array of connection names (if user re-ordered/sorted them)
	 */
	public static String[] getConnectionNames()
	{
		if(connectionNames == null)
			loadConnections();
		
		// Returns null, not an empty array, when there are no connections.
		if(connectionNames != null && connectionNames.size() != 0)
		{
			String[] names = new String[connectionNames.size()];
			return (String[])connectionNames.toArray(names);
		}
		
		return null;
	}
	
	
	/**
	 * Moves connection up in the list
	 * 
	 * @param connectionName
	 * @return true if moved
	 */
	public static boolean moveConnectionUp(String connectionName)
	{
		// if connectionNames are not created, do it
		if(connectionNames == null)
			loadConnections();
		
		// if still no connectionNames, return
		if(connectionNames == null || connectionNames.size() <= 0 || !connectionNames.contains(connectionName))
			return false;
		
		// get index of the connection
		int index = connectionNames.indexOf(connectionName);
		// The first entry, at index 0, cannot move up.
		if(index <= 0)
			return false;
		
		// remove and re-insert at index - 1
		connectionNames.remove(connectionName);
		connectionNames.insertElementAt(connectionName, index - 1);
		
		return true;
	}
	
	
	/**
	 * Moves connection down in the list
	 * 
	 * @param connectionName
	 * @return true if moved
	 */
	public static boolean moveConnectionDown(String connectionName)
	{
		// if connectionNames are not created, do it
		if(connectionNames == null)
			loadConnections();

		// if still no connectionNames, return
		if(connectionNames == null || connectionNames.size() <= 0 || !connectionNames.contains(connectionName))
			return false;

		// get index of the connection
		int index = connectionNames.indexOf(connectionName);
		// The last entry cannot move down.
		if(index < 0 || index >= connectionNames.size() - 1)
			return false;

		// remove and re-insert at index + 1
		connectionNames.remove(connectionName);
		connectionNames.insertElementAt(connectionName, index + 1);

		return true;
	}


	private static void loadConnections()
    {
		DbConnection con; 
		String num;
		// Starts from empty collections, so a missing properties file gives an empty registry
		// rather than null.
		connections = new TreeMap();
		connectionNames = new Vector();
		
		// load the properties file
		ExtendedProperties props = ConfigFiles.readProperties(ConfigFiles.getConnectionsPath(), false);
		if(props == null)
			return;
		
		// load connections from properties
		int count = props.getInt("totalConnections", 0);
		for(int i = 0; i < count; i++)
		{
			// Must use the same numbering as buildConnectionsText so that keys read back match
			// keys written.
			num = (i >= 9) ? String.valueOf(i) : "0" + (i + 1);
			
			con = new DbConnection();
	        con.setName(props.getString(num + connectionKeySuffixes[0], ""));
	        con.setUser(props.getString(num + connectionKeySuffixes[1], ""));
	        // Stored passwords go through HexUtil; false here and true on save select the opposite
	        // direction.
	        con.setPassword(HexUtil.convert(props.getString(num + connectionKeySuffixes[2], ""), false));
	        con.setDriverName(props.getString(num + connectionKeySuffixes[3], ""));
	        con.setJarFiles(props.getString(num + connectionKeySuffixes[4], ""));
	        con.setUrl(props.getString(num + connectionKeySuffixes[5], ""));
	        con.setDbName(props.getString(num + connectionKeySuffixes[6], ""));
	        // A missing color entry defaults to the current preferences grid color.
	        con.setColor(ColorOptions.parseColor(props.getString(num + connectionKeySuffixes[7], ColorOptions.colorToString(AppContext.getPreferences().getGridColor())), AppContext.getPreferences().getGridColor()));

	        // Entries sharing a name overwrite each other in the map but are all listed in
	        // connectionNames.
	        connections.put(con.getName(), con);
	        connectionNames.add(con.getName());
		}
    }
	
		
	/**
	 * Saves connections to the connections properties file
	 * 
	 * @return true if saved successfully
	 */
	public static boolean saveConnections()
	{
        try
        {
	        // make sure the base folder exists
	        File dir = new File(ConfigFiles.getBaseDir());
	        if(!dir.exists())
	            dir.mkdirs();
	
	        if(!dir.exists()) return false;

	        // Text is built before the finally block clears the caches, which buildConnectionsText
	        // relies on.
	        String text = buildConnectionsText();
	        return ConfigFiles.writeText(ConfigFiles.getConnectionsPath(), text, true, false);
        }
        catch(Exception e){ return false; }
        finally
		{
        	// Cleared whether or not the write succeeded, so the next access reloads from the
        	// file.
        	connections = null;
        	connectionNames = null;
		}
	}


	private static String buildConnectionsText()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("#").append(Resources.NEWLINE)
		.append("# Connections").append(Resources.NEWLINE)
		.append("#").append(Resources.NEWLINE)
		.append(SqlUtils.padString("totalConnections", 20)).append(" = ").append(connections.size()).append(Resources.NEWLINE)
		.append(Resources.NEWLINE);
	
		if(connectionNames != null && connectionNames.size() > 0)
		{
			DbConnection con;
			String num;
			for(int i = 0; i < connectionNames.size(); i++)
			{
				num = (i >= 9) ? String.valueOf(i) : "0" + (i + 1);
				con = (DbConnection)connections.get(connectionNames.get(i));
	
				if(con == null)
					continue;
				
				buf.append("#").append(Resources.NEWLINE)
				.append("# Connection ").append(num).append(Resources.NEWLINE)
				.append("#").append(Resources.NEWLINE)
				.append(SqlUtils.padString(num + connectionKeySuffixes[0], 20)).append(" = ").append(ConnectionRegistry.escapeBackslashes(con.getName())).append(Resources.NEWLINE)
				.append(SqlUtils.padString(num + connectionKeySuffixes[1], 20)).append(" = ").append(ConnectionRegistry.escapeBackslashes(con.getUser())).append(Resources.NEWLINE)
				.append(SqlUtils.padString(num + connectionKeySuffixes[2], 20)).append(" = ").append(ConnectionRegistry.escapeBackslashes(HexUtil.convert(con.getPassword(), true))).append(Resources.NEWLINE)
				.append(SqlUtils.padString(num + connectionKeySuffixes[3], 20)).append(" = ").append(con.getDriverName()).append(Resources.NEWLINE)
				.append(SqlUtils.padString(num + connectionKeySuffixes[4], 20)).append(" = ").append(ConnectionRegistry.escapeBackslashes(con.getJarFiles())).append(Resources.NEWLINE)
				.append(SqlUtils.padString(num + connectionKeySuffixes[5], 20)).append(" = ").append(ConnectionRegistry.escapeBackslashes(con.getUrl())).append(Resources.NEWLINE)
				.append(SqlUtils.padString(num + connectionKeySuffixes[6], 20)).append(" = ").append(con.getDbName()).append(Resources.NEWLINE)
				.append(SqlUtils.padString(num + connectionKeySuffixes[7], 20)).append(" = ").append(ColorOptions.colorToString(con.getColor())).append(Resources.NEWLINE)
				.append(Resources.NEWLINE);
			}
		}
		
		return buf.toString();
	}


	/**
	 * Doubles every backslash so the properties reader gives back the original text, for example
	 * C:\lib becomes C:\\lib; null becomes "".
	 */
	private static String escapeBackslashes(String jarFiles)
	{
	    if(jarFiles == null)
	    	return "";
	    
	    if(jarFiles.indexOf("\\") >= 0)
	    	jarFiles = jarFiles.replaceAll("\\\\", "\\\\\\\\");
	    
	    return jarFiles;
	}
}
