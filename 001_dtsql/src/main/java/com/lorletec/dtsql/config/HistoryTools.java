/*
 * Keeps the SQL history as one shared list of SQLHistory entries. The list is loaded from the
 * history properties file when getInstance is first called, and the whole file is rewritten after
 * every addition. Each entry is stored as a group of keys that share a prefix built from its
 * 1-based position. Multi-line SQL is split into numbered line keys on save and joined back with
 * the line separator on load. A single cursor, count, is shared by getFirst, getPrev, getNext,
 * getLast and the has methods to step through the list.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.log.SQLHistory;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.io.File;
import java.util.Vector;

public class HistoryTools {
	/*
	 _time
	 _con_name
	 _db_name
	 _status
	 _sql_line_num
	 _sql_line_<n>
	*/
	private static final int TIME = 0;
	private static final int CON_NAME = 1;
	private static final int DB_NAME = 2;
	private static final int STATUS = 3;
	private static final int SQL_LINE_NUM = 4;
	private static final int SQL_LINE = 5;
	
	private static final String SQL_COUNT = "total";
	/**
	 * Key suffixes indexed by the constants above. A full key is the entry prefix plus a suffix,
	 * and the last suffix also takes the 1-based line number, so the second SQL line of the first
	 * entry is stored under the first prefix plus "_sql_line_2".
	 */
	private static final String[] SQL_STRINGS = {
		"_time", "_con_name", "_db_name", "_status", "_sql_line_num", "_sql_line_"
	};
	
	/**
	 * Navigation cursor, ranging from 0 to data.size(). getNext returns data[count] and then
	 * advances, while getPrev steps back first and then returns, so after getNext the cursor
	 * points one past the entry just returned.
	 */
	private int count = 0;
	private Vector<SQLHistory> data = new Vector<>();
	private static HistoryTools tools = null;
	
	// private methods ------------------------------------------>
	
	private HistoryTools() {
		// Loading happens once, inside the singleton constructor; a null result from
		// PropertiesLoader leaves the list empty.
		load();
	}
	
	private void load() {
		MyProperties properties = PropertiesLoader.load(
			PropertiesLoader.getHistoryFileName(), false);
		if(properties == null)
			return;
		// Entries are read for prefixes 1 to total, so a missing total gives zero entries. Missing
		// fields fall back to 0 or an empty string.
		int totalCons = properties.getInt(SQL_COUNT, 0);
		String prefix = null;
		SQLHistory sqlH = null;
		int lineNum = 0;
		StringBuffer buffer = new StringBuffer();
		
		for(int i = 0; i < totalCons; i++) {
			prefix = Tools.getFixString(i + 1, 3);
			sqlH = new SQLHistory();
			sqlH.setTime(
				properties.getLong(prefix + SQL_STRINGS[TIME], 0L)
			);
			sqlH.setConName(
				properties.getString(prefix + SQL_STRINGS[CON_NAME], "")
			);
			sqlH.setDbName(
				properties.getString(prefix + SQL_STRINGS[DB_NAME], "")
			);
			sqlH.setStatus(
				properties.getInt(prefix + SQL_STRINGS[STATUS], 0)
			);
			lineNum = properties.getInt(prefix + SQL_STRINGS[SQL_LINE_NUM], 0);
			// The buffer is reused across entries, so it must be cleared here or the previous
			// entry's SQL would be prepended to this one.
			buffer.delete(0, buffer.length());
			// The separator goes only between lines: a line count of 3 gives line1, SEP, line2,
			// SEP, line3, and a count of 0 gives an empty SQL string.
			for(int k = 0; k < lineNum; k++) {
				if(k > 0)
					buffer.append(ADefines.LINE_SEPERATOR);
				buffer.append(
					properties.getString(
						prefix + SQL_STRINGS[SQL_LINE] + (k + 1), ""
					)
				);
			}
			sqlH.setSql(buffer.toString());
			data.add(sqlH);
		}
	}
	
	/**
	 * Creates the data directory if needed, then rewrites the whole file from getString. Any
	 * exception, or a directory that still does not exist, gives false.
	 */
	public boolean save() {
		try {
			File path = new File(PropertiesLoader.getDataPath());
			if(!path.exists())
				path.mkdirs();
			if(!path.exists())
				return false;
			
			return PropertiesLoader.write(
				PropertiesLoader.getHistoryFileName(), getString(), true, false
			);
		}
		catch(Exception e) {}
		return false;
	}
	
	/**
	 * Builds the file text in the format load reads: a comment header, the total, then one block
	 * per entry in list order. Each key is padded to 23 columns via Tools.getFixString and
	 * followed by " = value". Positions are renumbered from 1 on every save, so once the oldest
	 * entry is dropped each remaining entry moves down one prefix.
	 */
	private String getString() {
		StringBuffer buffer = new StringBuffer();
		buffer
			.append("#").append(ADefines.LINE_SEPERATOR)
			.append("# SQL History").append(ADefines.LINE_SEPERATOR)
			.append("#").append(ADefines.LINE_SEPERATOR)
			.append(ADefines.LINE_SEPERATOR)
			
			.append(Tools.getFixString(SQL_COUNT, 23)).append(" = ")
				.append(data.size()).append(ADefines.LINE_SEPERATOR)
			.append(ADefines.LINE_SEPERATOR)
		;
		SQLHistory history = null;
		String sql = null;
		String[] lines = null;
		for(int i = 0; i < data.size(); i++) {
			history = data.elementAt(i);
			
			buffer
				.append(Tools.getFixString(
					Tools.getFixString(i + 1, 3) + SQL_STRINGS[TIME], 23
				))
				.append(" = ").append(history.getTime())
				.append(ADefines.LINE_SEPERATOR);
			buffer
				.append(Tools.getFixString(
					Tools.getFixString(i + 1, 3) + SQL_STRINGS[CON_NAME], 23
				))
				.append(" = ").append(history.getConName())
				.append(ADefines.LINE_SEPERATOR);
			buffer
				.append(Tools.getFixString(
					Tools.getFixString(i + 1, 3) + SQL_STRINGS[DB_NAME], 23
				))
				.append(" = ").append(history.getDbName())
				.append(ADefines.LINE_SEPERATOR);
			buffer
				.append(Tools.getFixString(
					Tools.getFixString(i + 1, 3) + SQL_STRINGS[STATUS], 23
				))
				.append(" = ").append(history.getStatus())
				.append(ADefines.LINE_SEPERATOR);
			
			sql = history.getSql();
			// A null SQL is written with a line count of 0, so load restores it as an empty string
			// rather than null.
			if(sql == null) {
				buffer
					.append(Tools.getFixString(
						Tools.getFixString(i + 1, 3) + SQL_STRINGS[SQL_LINE_NUM], 23
					)).append(" = ").append(0)
					.append(ADefines.LINE_SEPERATOR);
				buffer.append(ADefines.LINE_SEPERATOR);
				continue;
			}
			
			lines = split(sql);
			if(lines == null || lines.length == 0) {
				buffer
					.append(Tools.getFixString(
						Tools.getFixString(i + 1, 3) + SQL_STRINGS[SQL_LINE_NUM], 23
					)).append(" = ").append(0)
					.append(ADefines.LINE_SEPERATOR);
				buffer.append(ADefines.LINE_SEPERATOR);
				continue;
			}
			
			buffer
				.append(Tools.getFixString(
					Tools.getFixString(i + 1, 3) + SQL_STRINGS[SQL_LINE_NUM], 23
				)).append(" = ").append(lines.length)
				.append(ADefines.LINE_SEPERATOR);
			
			for(int k = 0; k < lines.length; k++) {
				if(lines[k] == null)
					buffer
						.append(Tools.getFixString(
							Tools.getFixString(i + 1, 3) + SQL_STRINGS[SQL_LINE] + (k + 1), 23
						)).append(" = ").append("")
						.append(ADefines.LINE_SEPERATOR);
				else
					buffer
						.append(Tools.getFixString(
							Tools.getFixString(i + 1, 3) + SQL_STRINGS[SQL_LINE] + (k + 1), 23
						)).append(" = ").append(lines[k])
						.append(ADefines.LINE_SEPERATOR);
			}
			
			buffer.append(ADefines.LINE_SEPERATOR);
		}
		
		return buffer.toString();
	}
	
	// public methods ------------------------------------------>
	public static HistoryTools getInstance() {
		// Created lazily on the first call; every caller shares this instance and its cursor.
		if(tools == null)
			tools = new HistoryTools();
		return tools;
	}
	
	/**
	 * Null is ignored. With a limit of 3 and three stored entries, adding a fourth removes index 0
	 * so the three newest remain; a limit of 0 or less keeps every entry.
	 */
	public void addSQLHistory(SQLHistory hist) {
		if(hist == null)
			return;
		data.add(hist);
		
		// drop the oldest entry once the limit is exceeded
		if(
			Preferences.getConnectionOptions().getHistoryNum() > 0 &&
			data.size() > Preferences.getConnectionOptions().getHistoryNum()
		)
			data.remove(0);
		
		// Saving on each add keeps the file in step with the list; the result of save is ignored.
		save();
	}

	/**
	 * Returns the live list, not a copy; additions made through it skip the limit check and the
	 * save.
	 */
	public Vector<SQLHistory> getData() {
		return data;
	}
	
	/**
	 * Turns every CR byte into LF, and turns the LF of a CRLF pair into a space, before splitting
	 * on LF. So "a\r\nb" becomes the lines "a" and " b", and "a\rb" becomes "a" and "b".
	 * String.split drops trailing empty strings, so a final line break adds no empty line.
	 */
	private String[] split(String sql) {
		if(sql == null)
			return null;
		
		byte[] bytes = sql.getBytes();
		
		for(int i = 0; i < bytes.length; i++) {
			if(bytes[i] != 0x0D)
				continue;
			
			bytes[i] = 0x0A;
			if(i + 1 < bytes.length && bytes[i + 1] == 0x0A)
				bytes[i + 1] = ' ';
		}
		
		return new String(bytes).split("\n");
	}
	
	/**
	 * Only moves when the cursor is past the start; at count 0 it returns null even if data is not
	 * empty.
	 */
	public SQLHistory getFirst() {
		if(data.size() > 0 && count > 0) {
			count = 0;
			return data.get(count);
		}
		
		return null;
	}
	
	public SQLHistory getPrev() {
		if(count > 0) {
			count--;
			return data.get(count);
		}
		
		return null;
	}
	
	/**
	 * With 3 entries and count 0, three calls return entries 0, 1 and 2 and leave count at 3; a
	 * fourth call returns null.
	 */
	public SQLHistory getNext() {
		if(count < data.size()) {
			count++;
			return data.get(count - 1);
		}
		
		return null;
	}
	
	/**
	 * Jumps past the end and returns the newest entry. Returns null when the cursor is already at
	 * the end.
	 */
	public SQLHistory getLast() {
		if(count < data.size()) {
			count = data.size();
			return data.get(count - 1);
		}
		return null;
	}
	
	public boolean hasPrev() {
		if(count > 0)
			return true;
		else
			return false;
	}
	
	public boolean hasNext() {
		if(count < data.size())
			return true;
		else
			return false;
	}
}
