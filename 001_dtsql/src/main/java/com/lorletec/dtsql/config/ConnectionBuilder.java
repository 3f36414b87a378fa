/*
 * Keeps the saved database connections in two static collections: a TreeMap from name to
 * DBConnection and a Vector of names holding the user's order. Both are filled lazily by
 * buildDbMap from the connection properties file on first access, and add, update, delete and the
 * move methods change them in memory only. save writes them back through getData and then clears
 * both, so the next access reloads from the file. Each connection's settings are stored under keys
 * made of a numeric prefix plus a suffix from CON_STRINGS, and passwords pass through
 * CommonTools.convertPassword when read and written.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.db.DBConnection;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.CommonTools;
import com.lorletec.dtsql.util.Tools;

import java.io.File;
import java.util.TreeMap;
import java.util.Vector;

/**
 * 
 * Description: ConnectionBuilder provide database connection options functions.
 * 
 */
public class ConnectionBuilder {

	/**
	 * Indexes into CON_STRINGS selecting the suffix for each connection field.
	 */
	private static final int NAME = 0;
	private static final int USER = 1;
	private static final int PWD = 2;
	private static final int DRIVER = 3;
	private static final int JAR = 4;
	private static final int URL = 5;
	private static final int DB_NAME = 6;
	private static final int COLOR = 7;

	/**
	 * Key holding how many numbered connection blocks buildDbMap should read.
	 */
	private static final String CON_COUNT = "totalConnections";

	/**
	 * Each stored key is a prefix plus one of these suffixes, e.g. "01_url" for the first
	 * connection's URL.
	 */
	private static final String[] CON_STRINGS = new String[] { "_name", "_user", "_pwd", "_driver", "_jar", "_url",
			"_db_name", "_color" };
	/**
	 * conMap and conNames are meant to change together; both are null until first use and again
	 * after save.
	 */
	private static TreeMap<String, DBConnection> conMap = null;
	private static Vector<String> conNames = null;

	/**
	 * get DBConnection by connection name.
	 * 
	 * @param conName
	 * @return
	 */
	public static DBConnection getDBConnection(String conName) {

		// A null name returns early, since a TreeMap with natural ordering throws
		// NullPointerException on get(null).
		if (conName == null) {

			return null;
		}

		if (ConnectionBuilder.conMap == null) {

			ConnectionBuilder.buildDbMap();
		}

		return ConnectionBuilder.conMap.get(conName);
	}

	/**
	 * add DBConnection by connection name.
	 * 
	 * @param conName
	 * @param dbCon
	 */
	public static void addDBConnection(String conName, DBConnection dbCon) {

		// Adding is the same as updating, so adding an existing name replaces its connection and
		// keeps its position.
		ConnectionBuilder.updateDBConnection(conName, dbCon);
	}

	/**
	 * update DBConnection by connection name.
	 * 
	 * @param conName
	 * @param dbCon
	 */
	public static void updateDBConnection(String conName, DBConnection dbCon) {

		if (ConnectionBuilder.conMap == null) {

			ConnectionBuilder.buildDbMap();
		}
		// put replaces any connection with the same name; the contains check keeps the name from
		// appearing twice in the order list.
		ConnectionBuilder.conMap.put(conName, dbCon);

		if (!ConnectionBuilder.conNames.contains(conName)) {

			ConnectionBuilder.conNames.add(conName);
		}
	}

	public static void deleteDBConnection(String conName) {

		if (conName == null) {

			return;
		}

		if (ConnectionBuilder.conMap == null) {

			ConnectionBuilder.buildDbMap();
		}
		// The name is removed from both collections so getConnectionNames and getData no longer
		// see it.
		DBConnection dbCon = ConnectionBuilder.conMap.remove(conName);
		ConnectionBuilder.conNames.remove(conName);

		// Only when the removed entry existed and is named exactly "Built-In DB (HSQLDB)" are its
		// files under ADefines.IN_DB_PATH deleted. Files inside each subdirectory go first,
		// because File.delete does not remove a non-empty directory.
		if (dbCon != null && "Built-In DB (HSQLDB)".equals(conName)) {

			File path = new File(ADefines.IN_DB_PATH);

			if (path.exists()) {

				for (File file : path.listFiles()) {

					if (file.isDirectory()) {

						for (File file2 : file.listFiles()) {

							file2.delete();
						}
					}

					file.delete();
				}
			}
		}
	}

	/**
	 * get connection names
	 * 
	 * @return
	 */
	public static String[] getConnectionNames() {

		// Returns null rather than an empty array when there are no connections.
		if (ConnectionBuilder.conNames == null) {

			ConnectionBuilder.buildDbMap();
		}

		if (ConnectionBuilder.conNames == null || ConnectionBuilder.conNames.size() == 0) {

			return null;
		}
		String[] names = new String[ConnectionBuilder.conNames.size()];

		ConnectionBuilder.conNames.toArray(names);

		return names;
	}

	/**
	 * Move connection name to position up.
	 * 
	 * @param conName
	 * @return
	 */
	public static boolean moveUp(String conName) {

		if (ConnectionBuilder.conNames == null) {

			ConnectionBuilder.buildDbMap();
		}

		// Swaps the name with its predecessor. Example: with [A, B, C], moveUp("C") finds index 2,
		// removing gives [A, B], and inserting at 1 gives [A, C, B]. Index 0 cannot move and
		// returns false. Only conNames changes; the new order is kept because getData writes
		// connections in conNames order.
		if (conNames != null && conNames.size() > 0 && conNames.contains(conName)) {

			int index = conNames.indexOf(conName);
			if (index > 0) {

				conNames.remove(conName);
				conNames.insertElementAt(conName, index - 1);

				return true;
			}
		}
		return false;
	}

	/**
	 * Move connection name to position down.
	 * 
	 * @param conName
	 * @return
	 */
	public static boolean moveDown(String conName) {

		if (ConnectionBuilder.conNames == null) {

			ConnectionBuilder.buildDbMap();
		}

		if (conNames != null && conNames.size() > 0 && conNames.contains(conName)) {

			int index = conNames.indexOf(conName);
			// Example: with [A, B, C], moveDown("A") finds index 0, removing gives [B, C], and
			// inserting at 1 gives [B, A, C]. The last name cannot move.
			if (index >= 0 && index < conNames.size() - 1) {

				conNames.remove(conName);
				conNames.insertElementAt(conName, index + 1);

				return true;
			}
		}

		return false;
	}

	/**
	 * Load database connections from conn properties file.
	 * 
	 */
	private static void buildDbMap() {

		// Both collections are created before reading, so a missing file leaves them empty but
		// non-null, and later calls do not try to load again.
		ConnectionBuilder.conMap = new TreeMap<String, DBConnection>();
		ConnectionBuilder.conNames = new Vector<String>();

		MyProperties properties = PropertiesLoader.load(PropertiesLoader.getConnectionFileName(), false);

		if (properties == null) {

			return;
		}
		int totalCons = properties.getInt(ConnectionBuilder.CON_COUNT, 0);

		for (int i = 0; i < totalCons; i++) {

			// For i = 0 to 8 this gives "01" to "09". From i = 9 it uses the plain index, "9",
			// "10" and so on. getData uses the same formula, so the keys written and read match.
			String prefix = (i >= 9 ? String.valueOf(i) : "0" + (i + 1));

			DBConnection con = new DBConnection();

			con.setName(properties.getString(prefix + CON_STRINGS[ConnectionBuilder.NAME], ""));
			con.setUser(properties.getString(prefix + CON_STRINGS[ConnectionBuilder.USER], ""));
			// The stored password is converted with the flag false here; getData converts with
			// true when writing.
			con.setPassword(CommonTools.convertPassword(properties.getString(prefix + CON_STRINGS[ConnectionBuilder.PWD], ""), false));
			con.setDriverName(properties.getString(prefix + CON_STRINGS[ConnectionBuilder.DRIVER], ""));
			con.setJarFiles(properties.getString(prefix + CON_STRINGS[ConnectionBuilder.JAR], ""));
			con.setUrl(properties.getString(prefix + CON_STRINGS[ConnectionBuilder.URL], ""));
			con.setDbName(properties.getString(prefix + CON_STRINGS[ConnectionBuilder.DB_NAME], ""));
			// When no color is stored, the recycle bar panel's default background is used, both as
			// the fallback string and as the fallback Color.
			con.setColor(ColorOptions.getColor(properties.getString(prefix + CON_STRINGS[ConnectionBuilder.COLOR],
					ColorOptions.getColorString(Manager.getRecycleBarPanel().getDefaultBGC())), Manager
					.getRecycleBarPanel().getDefaultBGC()));

			// Entries are keyed by their stored name. If two blocks share a name, the map keeps
			// the later one while conNames lists the name twice.
			ConnectionBuilder.conMap.put(con.getName(), con);
			ConnectionBuilder.conNames.add(con.getName());
		}
	}

	/**
	 * Save database connections to conn properties file.
	 * 
	 * @return
	 */
	public static boolean save() {

		try {

			// The data directory is created first, because the write only happens if the directory
			// exists.
			File path = new File(PropertiesLoader.getDataPath());

			if (!path.exists()) {

				path.mkdirs();
			}

			if (path.exists()) {

				return PropertiesLoader.write(PropertiesLoader.getConnectionFileName(), ConnectionBuilder.getData(),
						true, false);
			}
		} catch (Exception e) {

		} finally {

			// Both collections are cleared even when the write fails, so the next access reloads
			// from the file and any changes not written are dropped.
			ConnectionBuilder.conMap = null;
			ConnectionBuilder.conNames = null;
		}

		return false;
	}

	/**
	 * Get database data strings which is the same as user operation.
	 * 
	 * @return
	 */
	private static String getData() {

		StringBuffer data = new StringBuffer();

		// The count comes from conMap.size(), while the connection blocks below follow conNames
		// order.
		data.append("#").append(ADefines.LINE_SEPERATOR).append("# Connections").append(ADefines.LINE_SEPERATOR)
				.append("#").append(ADefines.LINE_SEPERATOR).append(Tools.getFixString(ConnectionBuilder.CON_COUNT, 20))
				.append(" = ").append(ConnectionBuilder.conMap.size()).append(ADefines.LINE_SEPERATOR).append(
						ADefines.LINE_SEPERATOR);

		if (ConnectionBuilder.conNames != null && ConnectionBuilder.conNames.size() > 0) {

			DBConnection con = null;
			String prefix;

			for (int i = 0; i < ConnectionBuilder.conNames.size(); i++) {

				// Same prefix formula as buildDbMap, so a saved file reads back under the same
				// keys.
				prefix = (i >= 9 ? String.valueOf(i) : "0" + (i + 1));
				con = ConnectionBuilder.conMap.get(ConnectionBuilder.conNames.get(i));

				// A name with no map entry is skipped.
				if (con != null) {

					// Name, user, password, jar files and URL are escaped with replaceBackward.
					// Driver and database name are written unchanged, and the color is written as
					// "r, g, b".
					data.append("#").append(ADefines.LINE_SEPERATOR).append("# Connection ").append(prefix).append(
							ADefines.LINE_SEPERATOR).append("#").append(ADefines.LINE_SEPERATOR).append(
							Tools.getFixString(prefix + CON_STRINGS[ConnectionBuilder.NAME], 20)).append(" = ")
							.append(ConnectionBuilder.replaceBackward(con.getName())).append(ADefines.LINE_SEPERATOR).append(
									Tools.getFixString(prefix + CON_STRINGS[ConnectionBuilder.USER], 20)).append(" = ")
							.append(ConnectionBuilder.replaceBackward(con.getUser())).append(ADefines.LINE_SEPERATOR).append(
									Tools.getFixString(prefix + CON_STRINGS[ConnectionBuilder.PWD], 20)).append(" = ")
							.append(ConnectionBuilder.replaceBackward(CommonTools.convertPassword(con.getPassword(), true)))
							.append(ADefines.LINE_SEPERATOR).append(
									Tools.getFixString(prefix + CON_STRINGS[ConnectionBuilder.DRIVER], 20)).append(
									" = ").append(con.getDriverName()).append(ADefines.LINE_SEPERATOR).append(
									Tools.getFixString(prefix + CON_STRINGS[ConnectionBuilder.JAR], 20)).append(" = ")
							.append(ConnectionBuilder.replaceBackward(con.getJarFiles())).append(
									ADefines.LINE_SEPERATOR).append(
									Tools.getFixString(prefix + CON_STRINGS[ConnectionBuilder.URL], 20)).append(" = ")
							.append(ConnectionBuilder.replaceBackward(con.getUrl())).append(ADefines.LINE_SEPERATOR)
							.append(Tools.getFixString(prefix + CON_STRINGS[ConnectionBuilder.DB_NAME], 20)).append(
									" = ").append(con.getDbName()).append(ADefines.LINE_SEPERATOR).append(
									Tools.getFixString(prefix + CON_STRINGS[ConnectionBuilder.COLOR], 20)).append(
									" = ").append(ColorOptions.getColorString(con.getColor())).append(
									ADefines.LINE_SEPERATOR).append(ADefines.LINE_SEPERATOR);
				}
			}
		}
		return data.toString();
	}

	/**
	 * Replace \ as \\ for write into properties file.
	 * 
	 * @param value
	 * @return
	 */
	private static String replaceBackward(String value) {

		// null becomes "" so the text "null" is never written.
		if (value == null) {

			return "";
		}

		if (value.indexOf("\\") >= 0) {

			// The regex matches one backslash and the replacement emits two, e.g. C:\lib\a.jar
			// becomes C:\\lib\\a.jar, using the escaping that properties files use.
			value = value.replaceAll("\\\\", "\\\\\\\\");
		}

		return value;
	}
}
