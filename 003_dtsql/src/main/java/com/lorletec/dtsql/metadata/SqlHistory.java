/*
 * Keeps the process-wide list of executed SQL statements, created on the first getInstance call
 * and loaded from the history file. Each entry is stored as properties under a numbered prefix:
 * time, connection name, database name, status, a line count and one property per SQL line.
 * addEntry appends an entry, trims the list to the configured limit and rewrites the whole file. A
 * cursor lets callers step back and forth through the entries.
 */
package com.lorletec.dtsql.metadata;

import java.io.File;
import java.util.Vector;

import com.lorletec.dtsql.log.HistoryEntry;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

public final class SqlHistory {

  private static final String[] historyKeys = {"_time", "_con_name", "_db_name", "_status", "_sql_line_num", "_sql_line_"};

  /**
   * Ranges from 0 to entries.size() and marks the slot after the entry next last returned.
   */
  private int cursor = 0;
  private Vector entries = new Vector();
  private static SqlHistory instance = null;

  private SqlHistory() {
    loadHistory();
  }

  private void loadHistory() {
    ExtendedProperties  props = ConfigFiles.readProperties(ConfigFiles.getHistoryPath(), false);
    if (props == null) {
      return;
    }
    
    int total = props.getInt("total", 0);

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < total; i++) {
      // Create HistoryEntry
      HistoryEntry  entry;
      
      // The prefix is built from i+1, the same numbering buildHistoryText writes; a missing or
      // zero total leaves the list empty.
      String pfx = SqlUtils.zeroPadInt(i+1, 3);
      entry = new HistoryEntry();
      entry.setTime(props.getLong(pfx+historyKeys[0], 0L));
      entry.setConName(props.getString(pfx+historyKeys[1], ""));
      entry.setDbName(props.getString(pfx+historyKeys[2], ""));
      entry.setStatus(props.getInt(pfx+historyKeys[3], 0));
      
      int snum = props.getInt(pfx+historyKeys[4], 0);
      // The buffer is reused, so it is cleared before each entry's lines are joined with the
      // platform separator; a missing line reads as empty.
      sb.delete(0, sb.length());
      
      for (int s = 0; s < snum; s++) {
        if (s > 0) {
          sb.append(Resources.LINE_SEPARATOR);
        }
        sb.append(props.getString(pfx+historyKeys[5]+(s+1), ""));
      }
      
      entry.setSql(sb.toString());
      
      entries.add(entry);
    }
    
  }
  
  public final boolean save() {
    try {
      // Make sure base directory exists
      File fbase = new File(ConfigFiles.getBaseDir());
      if (!fbase.exists()) {
        fbase.mkdirs();
      }      
      // A failed mkdirs shows up in this second check; any exception while writing also yields
      // false.
      if (!fbase.exists()) {
        return false;
      }
      
      return ConfigFiles.writeText(ConfigFiles.getHistoryPath(), buildHistoryText(), true, false);
    }
    catch(Exception ex) {
    }
    return false;
  }
  
  private String buildHistoryText() {
    StringBuffer sb = new StringBuffer();
    sb.append("#").append(Resources.LINE_SEPARATOR).append("# SQL History").append(Resources.LINE_SEPARATOR).append("#").append(Resources.LINE_SEPARATOR).append(Resources.LINE_SEPARATOR).
      append(SqlUtils.padString("total", 23)).append(" = ").append(entries.size()).append(Resources.LINE_SEPARATOR).append(Resources.LINE_SEPARATOR);
    
    String[] sa = null;
    String val = null;
    for (int i = 0; i < entries.size(); i++) {
      HistoryEntry  hei = (HistoryEntry)entries.elementAt(i);
      String pfx = SqlUtils.zeroPadInt(i+1, 3);

      // time
      sb.append(SqlUtils.padString(pfx + historyKeys[0], 23)).append(" = ").append(hei.getTime()).append(Resources.LINE_SEPARATOR);
      
      // con_name
      sb.append(SqlUtils.padString(pfx + historyKeys[1], 23)).append(" = ").append(hei.getConName()).append(Resources.LINE_SEPARATOR);

      // db_name
      sb.append(SqlUtils.padString(pfx + historyKeys[2], 23)).append(" = ").append(hei.getDbName()).append(Resources.LINE_SEPARATOR);
      
      // status
      sb.append(SqlUtils.padString(pfx + historyKeys[3], 23)).append(" = ").append(hei.getStatus()).append(Resources.LINE_SEPARATOR);

      // sql
      if ((val = hei.getSql()) == null) {
        sb.append(SqlUtils.padString(pfx + historyKeys[4], 23)).append(" = 0").append(Resources.LINE_SEPARATOR);
      }
      else if ((sa = splitLines(val)) != null && sa.length != 0) {
        // Writes the line count, then one property per line numbered from 1, the layout
        // loadHistory reads back.
        sb.append(SqlUtils.padString(pfx + historyKeys[4], 23)).append(" = ").append(sa.length).append(Resources.LINE_SEPARATOR);
        for (int s = 0; s < sa.length; s++) {
          if (sa[s] == null) {
            sb.append(SqlUtils.padString(pfx + historyKeys[5] + (s+1), 23)).append(" = ").append(Resources.LINE_SEPARATOR);
          }
          else {
            sb.append(SqlUtils.padString(pfx + historyKeys[5] + (s+1), 23)).append(" = ").append(sa[s]).append(Resources.LINE_SEPARATOR);
          }
        }
      }
      else {
        // Reached for SQL that splits into no lines, such as text made only of line breaks.
        sb.append(SqlUtils.padString(pfx + historyKeys[4], 23)).append(" = 0").append(Resources.LINE_SEPARATOR);
      }

      sb.append(Resources.LINE_SEPARATOR);
    }

    return sb.toString();
  }
  
  public static SqlHistory getInstance() {
    if (instance == null) {
      instance = new SqlHistory();
    }
    return instance;
  }

  /**
   * A limit of zero or less keeps every entry; otherwise at most the oldest one is dropped per
   * call. Each call rewrites the full file through save.
   */
  public final void addEntry(HistoryEntry  entry) {
    entries.add(entry);
    
    // Drop the oldest entry once the limit is exceeded
    if (Options.getConnectionOptions().getHistoryNum() > 0 && entries.size() > Options.getConnectionOptions().getHistoryNum()) {
      entries.remove(0);
    }
    
    save();
  }
  
  public final Vector getEntries() {
    return entries;
  }
  
  /**
   * Turns each CR into LF and an LF right after a CR into a space, then splits on LF, so "a\r\nb"
   * gives "a" and " b"; String.split drops trailing empty lines.
   */
  private static String[] splitLines(String str) {
    if (str == null) {
      return null;
    }
    byte[] sby = str.getBytes();
    for (int i = 0; i < sby.length; i++) {
      if (sby[i] == '\r') { 
        sby[i] = '\n';
        if (i+1 < sby.length && sby[i+1] == '\n') {
          sby[i+1] = ' ';
        }
      }
    }
    return new String(sby).split("\n");
  }
  
  public final HistoryEntry first() {
    // Moves only when the cursor is past the start; at position 0 it returns null even when
    // entries exist.
    if (entries.size() > 0 && cursor > 0) {
      cursor = 0;
      return (HistoryEntry)entries.get(cursor);
    }
    return null;
  }
  
  public final HistoryEntry previous() {
    if (cursor > 0) {
      cursor--;
      return (HistoryEntry)entries.get(cursor);
    }
    return null;
  }
  
  /**
   * With three entries and cursor 0, next returns entry 0 and sets cursor to 1; previous then
   * returns entry 0 again and sets cursor to 0.
   */
  public final HistoryEntry  next() {
    if (cursor < entries.size()) { 
      cursor++;
      return (HistoryEntry)entries.get(cursor-1);
    }
    return null;
  }

  /**
   * Jumps to the end and returns the newest entry, or returns null if the cursor is already at the
   * end.
   */
  public final HistoryEntry  last() {
    if (cursor < entries.size()) {
      cursor = entries.size();
      return (HistoryEntry)entries.get(cursor-1);
    }
    return null;
  }

  public final boolean hasPrevious() {
    if (cursor > 0) {
      return true;
    }
    return false;
  }
  public final boolean hasNext() {
    if (cursor < entries.size()) {
      return true;
    }
    return false;
  }
  
}
