/*
 * Keeps a five-entry, most-recent-first list of file paths, a last-file path and a file extension
 * in static fields. These are loaded lazily from status.txt in the base directory, and the whole
 * file is rewritten after every change. The file is written with flipBits encoding and read back
 * through the decoding readProperties form. Paths go through encodePath on both save and load,
 * which swaps backslashes and pipes.
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.util.SqlUtils;
import java.io.File;
import java.util.Properties;

public final class RecentFiles {

	/**
	 * These stay null until load runs; after that, recentFiles always holds an array of five
	 * entries.
	 */
	private static String fileExtension = null;
	private static String[] recentFiles = null;
	private static String lastFile = null;

	public static void setFileExtension(String ext) {
		// Loads first, since fileExtension starts null until a load has run.
		if (recentFiles == null)
			load();
		// The comparison ignores case, so changing only the case of the extension neither stores
		// it nor saves.
		if (fileExtension.equalsIgnoreCase(ext))
			return;
		fileExtension = ext;
		save();
	}
	public static String[] getRecentFiles() {
		if (recentFiles == null)
			load();
		return recentFiles;
	}
	public static String getLastFile() {
		// When status.txt is missing, load leaves lastFile null, so each call reloads and returns
		// null.
		if (lastFile == null)
			load();
		return lastFile;
	}
	public static void setLastFile(String path) {
		if (recentFiles == null)
			load();
		lastFile = path;
		save();
	}
	/**
	 * Blank paths are ignored. For example, with [a,b,c,d,e], adding "C" matches c at index 2,
	 * shifts a and b down and gives [C,a,b,d,e]; adding a new x drops e and gives [x,a,b,c,d].
	 */
	public static void addRecentFile(String path) {
		if (path == null || path.trim().length() == 0)
			return;
		// ***************************************
		// INSERT recent file at the top of the list
		String[] items = getRecentFiles();
		int file = -1;
		for (int k=0; k<items.length; k++)
			if (path.equalsIgnoreCase(items[k]))
				file = k;
		if (file < 0) {
			for (int k=items.length-1; k>0; k--)
				items[k] = items[k-1];
		} else {
			for (int k=file; k>0; k--)
				items[k] = items[k-1];
		}
		items[0] = path;
		save();
	}

	//	private methods
	private static boolean save() {
		// A fixed "\n" is used here, unlike the platform separator used elsewhere; keys are padded
		// to 23 characters.
		String crlf = "\n";
		StringBuffer sb = new StringBuffer()
			.append("#").append(crlf)
			.append("# Recently Customer Status").append(crlf)
			.append("#").append(crlf)
			.append(SqlUtils.padString("fileExtension", 23)).append(" = ").append(fileExtension).append(crlf)
			.append(SqlUtils.padString("lastFile", 23)).append(" = ").append(encodePath(lastFile)).append(crlf)
			.append(SqlUtils.padString("recentFile0", 23)).append(" = ").append(encodePath(recentFiles[0])).append(crlf)
			.append(SqlUtils.padString("recentFile1", 23)).append(" = ").append(encodePath(recentFiles[1])).append(crlf)
			.append(SqlUtils.padString("recentFile2", 23)).append(" = ").append(encodePath(recentFiles[2])).append(crlf)
			.append(SqlUtils.padString("recentFile3", 23)).append(" = ").append(encodePath(recentFiles[3])).append(crlf)
			.append(SqlUtils.padString("recentFile4", 23)).append(" = ").append(encodePath(recentFiles[4]));
		// Passing encode as true makes writeText flip every byte, matching the decoding
		// one-argument readProperties call in load.
		return ConfigFiles.writeText(ConfigFiles.getBaseDir() + File.separator + "status.txt", sb.toString(), false, true);
	}

	/**
	 * Properties.load treats a backslash as an escape character, so paths are stored with pipes
	 * instead. For example, C:\x\a.sql is saved as C:|x|a.sql, and load turns it back. A path
	 * containing both characters only has its backslashes converted.
	 */
	private static String encodePath(String path) {
		if (path == null)
			return null;
		byte[] bytes = path.getBytes();
		if (path.indexOf("\\") >= 0) {
			for (int k=0; k<bytes.length; k++)
				if (bytes[k] == 92)
					bytes[k] = 124;
			return new String(bytes);
		} else if (path.indexOf("|") >= 0) {
			for (int k=0; k<bytes.length; k++)
				if (bytes[k] == 124)
					bytes[k] = 92;
			return new String(bytes);
		}
		return path;
	}
	private static void load() {
		Properties props = ConfigFiles.readProperties(ConfigFiles.getBaseDir() + File.separator + "status.txt");
		recentFiles = new String[5];
		// With no status file, the extension and all five entries become empty strings, and
		// lastFile is left unchanged.
		if (props == null) {
			fileExtension = "";
			recentFiles[0] = "";
			recentFiles[1] = "";
			recentFiles[2] = "";
			recentFiles[3] = "";
			recentFiles[4] = "";
			return;
		}
		// An absent key gives the extension ".ddl"; every path entry defaults to an empty string.
		fileExtension = props.getProperty("fileExtension", ".ddl").trim();
		lastFile = encodePath(props.getProperty("lastFile", "").trim());
		recentFiles[0] = encodePath(props.getProperty("recentFile0", "").trim());
		recentFiles[1] = encodePath(props.getProperty("recentFile1", "").trim());
		recentFiles[2] = encodePath(props.getProperty("recentFile2", "").trim());
		recentFiles[3] = encodePath(props.getProperty("recentFile3", "").trim());
		recentFiles[4] = encodePath(props.getProperty("recentFile4", "").trim());
	}
}
