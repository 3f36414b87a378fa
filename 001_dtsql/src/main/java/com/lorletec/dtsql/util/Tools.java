package com.lorletec.dtsql.util;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.db.DBConnection;
import com.lorletec.dtsql.db.DBDriver;
import com.lorletec.dtsql.db.DBJar;
import com.lorletec.dtsql.gui.editor.MainTextArea;
import com.lorletec.dtsql.gui.editor.SQLEditorPanel;
import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.TypeInfo;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;


/**
 * Tools.java : static helpers for formatting, parsing, SQL building,
 * files and the Swing user interface
 * 
 */

public final class Tools {
	/**
	 * This one formatter serves every date, time and timestamp call below. Each call applies its
	 * own pattern, and that pattern stays set until another call changes it.
	 */
	private static final SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * The number formats are shared in the same way, and each keeps the last pattern applied to
	 * it.
	 */
	private static final DecimalFormat longFormat = new DecimalFormat("####");
	private static final DecimalFormat integerFormat = new DecimalFormat("####");
	private static final DecimalFormat doubleFormat = new DecimalFormat(
			"0");
	/**
	 * One chooser is reused by every dialog, so its directory and selection carry over from one
	 * call to the next.
	 */
	private static JFileChooser fileChooser = new JFileChooser();
	/**
	 * Filled by isQuote on first use.
	 */
	private static HashMap quotedTypes = null;
	// 0 = not yet detected; 1 = Windows, 5 = Mac OS X, 2 = Linux, 8 = other
	private static int osType = 0;
	/**
	 * Guards driver class loading in getConnection.
	 */
	private static Object driverLock = new Object();

	/**
	 * Returns a string of the given length from the given number, a char, such as a zero 0.
	 * 
	 * @param n
	 *            a number to be formatted
	 * @param length
	 *            the length of the result
	 * @return a string of the given length, i.e. if the length is 4 and the and the number is 2, the returned string will be 0002
	 */
	public static String getFixString(long n, int length) {
		// (char) 0x30 is '0'. The number is padded with zeros on the left and keeps its rightmost
		// digits, so getFixString(7, 3) gives "007" and getFixString(12345, 3) gives "345".
		return padTo(String.valueOf(n), length, (char) 0x30, false);
	}

	public static String getFixString(String string, int length) {
		// (char) 0x20 is a space. The text is padded on the right and cut to length, so
		// getFixString("abcdef", 3) gives "abc".
		return padTo(string, length, (char) 0x20, true);
	}

	/**
	 * The result is always exactly length characters. Left padding keeps the rightmost characters
	 * when the value is longer, and right padding keeps the leftmost. For example,
	 * getFixString(12345, 4) gives "2345", and getFixString("ab", 4) gives "ab  ".
	 */
	private static String padTo(String value, int length, char ch, boolean right) {
		StringBuffer u = new StringBuffer();
		if (right) {
			u.append(value);
			while (u.length() < length)
				u.append(ch);
			return u.substring(0, length);
		} else {
			while (u.length() < length - value.length())
				u.append(ch);
			u.append(value);
			return u.substring(u.length() - length, u.length());
		}
	}

	/**
	 * Surrounding blanks are ignored. Text that is not a whole int, such as "1.5" or
	 * "99999999999", gives ifnull.
	 */
	public static int strToInt(String string, int ifnull) {
		if (string == null)
			return ifnull;
		string = string.trim();
		if (string.length() == 0)
			return ifnull;
		int ret = ifnull;
		try {
			ret = Integer.parseInt(string);
		} catch (Exception ex) {
			ret = ifnull;
		}
		return ret;
	}

	public static float strToFloat(String string, float ifnull) {
		if (string == null)
			return 0;
		string = string.trim();
		if (string.length() == 0)
			return 0;
		float ret = 0;
		try {
			ret = Float.parseFloat(string);
		} catch (Exception ex) {
			ret = 0;
		}
		return ret;
	}
	
	public static long strToLong(String string, long ifnull) {
		if (string == null)
			return 0;
		string = string.trim();
		if (string.length() == 0)
			return 0;
		long ret = 0;
		try {
			ret = Long.parseLong(string);
		} catch (Exception ex) {
			ret = 0;
		}
		return ret;
	}

	public static boolean strToBoolean(String string, boolean ifnull) {
		if (string == null)
			return false;
		string = string.trim();
		if (string.length() == 0)
			return false;
		boolean ret = false;
		try {
			ret = Boolean.parseBoolean(string);
		} catch (Exception ex) {
			ret = false;
		}
		return ret;
	}

	/**
	 * @return today as a yyyyMMdd number, or 0 if it cannot be computed
	 */
	public static int getCurrentDateAsInt() {
		int ret = 0;
		try {
			ret = Integer.parseInt(
					(new SimpleDateFormat("yyyyMMdd")).format(new Date()));
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * wholeWord requires the whole string to equal find; otherwise find may occur anywhere in str.
	 */
	public static boolean match(String str, String find, boolean caseSensitive, boolean wholeWord) {
		// false if str or find is null or the blank string
		if (find == null || find.trim().length() == 0
				|| str == null || str.trim().length() == 0) {
			return false;
		}
		if (wholeWord) {
			if (caseSensitive) {
				if (str.equals(find)) {
					return true;
				}
			} else {
				if (str.equalsIgnoreCase(find)) {
					return true;
				}
			}
		} else {
			if (caseSensitive) {
				if (str.indexOf(find) >= 0) {
					return true;
				}
			} else {
				if (str.toLowerCase().indexOf(find.toLowerCase()) >= 0) {
					return true;
				}
			}
		}
		return false;
	}

	public static File open(String title) {
		return chooseFile(title, "Open");
	}

	public static File save(String title) {
		return chooseFile(title, "Save");
	}

	/**
	 * A non-null title is used as the starting path. Otherwise the chooser starts at the most
	 * recent file, if its path contains a separator, or at the working directory. The chosen file
	 * is added to the recent list by its canonical path, or by its absolute path when that fails.
	 */
	private static File chooseFile(String title, String openOrSave) {
		File file = null;
		if (title == null) {
			if (StatusOptions.getRecentFiles() != null && StatusOptions.getRecentFiles().length != 0) {
				String path = StatusOptions.getRecentFiles()[0];
				if (path == null)
					path = "";
				if (path.lastIndexOf(File.separator) > 0) {
					file = new File(path).getAbsoluteFile();
				} else {
					file = new File("").getAbsoluteFile();
				}
			} else {
				file = new File("").getAbsoluteFile();
			}
		} else {
			file = new File(title);
		}
		// This is a single-selection call. When the starting file exists, its extension becomes
		// the filter.
		File[] files = chooseFiles(openOrSave, file, true);
		if (files == null || files.length == 0) {
			return null;
		}
		file = files[0];
		if (file != null) {
			try {
				StatusOptions.addNewFile(file.getCanonicalPath());
			} catch (Exception e) {
				StatusOptions.addNewFile(file.getAbsolutePath());
			}
		}
		return file;
	}

	public static File[] chooseFiles(String actionButtonText, File path) {
		return chooseFiles(actionButtonText, path, false);
	}

	/**
	 * When path is an existing file, its extension, such as ".sql", becomes the only filter.
	 */
	public static File[] chooseFiles(String actionButtonText, File path, boolean singleSelection) {
		String filter = null;
		if (path != null && path.isFile()) {
			// The index must be above 0, so a name that only starts with a dot, such as
			// ".profile", gives no filter.
			if (path.getName().lastIndexOf(".") > 0) {
				filter = path.getName().substring(path.getName().lastIndexOf("."));
			}
		}
		return chooseFiles(actionButtonText, path, singleSelection, false, filter == null? null : new String[] { filter });
	}

	/**
	 * Shows the shared chooser under the Windows look and feel on Windows, then restores the previous look
	 * and feel. updateComponentTreeUI runs after each switch so that the chooser is redrawn in the
	 * current look. The dialog is always an open dialog; only the button text differs. Returns
	 * null on cancel.
	 */
	public static File[] chooseFiles(String actionButtonText, File file, boolean singleSelection,
			boolean directoriesOnly, String[] extensions) {
		// The current look and feel is saved before the switch, so it can be restored even if the
		// switch fails.
		LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();
		File[] newFiles = null;
		try {
			// The Windows look and feel exists only on Windows.
			if (getOS() == 1)
				UIManager
						.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (ClassNotFoundException e) {
			MessageLogger.logStackTrace(e);
		} catch (InstantiationException e) {
			MessageLogger.logStackTrace(e);
		} catch (IllegalAccessException e) {
			MessageLogger.logStackTrace(e);
		} catch (UnsupportedLookAndFeelException e) {
			MessageLogger.logStackTrace(e);
		} catch (Exception e) {
			MessageLogger.logStackTrace(e);
		}
		if (fileChooser != null) {
			try {
				SwingUtilities.updateComponentTreeUI(fileChooser);
			} catch (Exception e) {
				MessageLogger.logStackTrace(e);
			}
			// Files and directories are both selectable in every mode. directoriesOnly only
			// decides whether file becomes the current directory or the selected file.
			fileChooser
					.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		}
		if (file != null) {
			if (directoriesOnly) {
				fileChooser.setCurrentDirectory(file);
			} else {
				fileChooser.setSelectedFile(file.getAbsoluteFile());
			}
		}
		if (actionButtonText != null) {
			fileChooser.setApproveButtonText(actionButtonText);
		}
		// Removes filters added by earlier calls before adding this call's filter, so that filters
		// do not pile up on the shared chooser.
		if (fileChooser.getChoosableFileFilters() != null
				&& fileChooser.getChoosableFileFilters().length > 0) {
			for (int i = 0; i < fileChooser.getChoosableFileFilters().length; i++) {
				if (fileChooser.getChoosableFileFilters()[i] instanceof XFileFilter) {
					fileChooser.removeChoosableFileFilter(fileChooser
							.getChoosableFileFilters()[i]);
				}
			}
		}
		fileChooser.addChoosableFileFilter(new XFileFilter(extensions));
		// singleSelection true turns multi-selection off, and the result is then read with
		// getSelectedFile.
		fileChooser.setMultiSelectionEnabled(!singleSelection);
		int option = fileChooser.showOpenDialog(Manager.getMainFrame());
		if (option == JFileChooser.APPROVE_OPTION) {
			if (singleSelection) {
				newFiles = new File[1];
				try {
					newFiles[0] = fileChooser.getSelectedFile();
				} catch (Exception e) {
					MessageLogger.logStackTrace(e);
					newFiles = null;
				}
			} else {
				try {
					newFiles = fileChooser.getSelectedFiles();
				} catch (Exception e) {
					MessageLogger.logStackTrace(e);
					newFiles = null;
				}
			}
		}
		// The previous look and feel is restored whether the dialog was approved or cancelled.
		try {
			UIManager.setLookAndFeel(oldLookAndFeel);
		} catch (UnsupportedLookAndFeelException e) {
			MessageLogger.logStackTrace(e);
		} catch (Exception e) {
			MessageLogger.logStackTrace(e);
		}
		if (fileChooser != null) {
			try {
				SwingUtilities.updateComponentTreeUI(fileChooser);
			} catch (Exception e) {
				MessageLogger.logStackTrace(e);
			}
		}
		return newFiles;
	}

	/**
	 * scroll a table to a row
	 * 
	 * @param table
	 *            the JTable to be scrolled
	 * @param row
	 *            the row of the table to be scrolled to
	 */
	public static void ensureRowIsVisible(JTable table, int row) {
		Component com = table.getParent();
		while (com != null) {
			if (com instanceof JViewport)
				break;
			else {
				com = com.getParent();
			}
		}
		Rectangle viewRect;
		// The row offset assumes every row has the same height. Without an enclosing viewport, a
		// 1-pixel-wide rectangle is used.
		int height = table.getRowHeight();
		if (com == null)
			viewRect = new Rectangle(0, row * height, 1, height);
		else {
			// Only y and height are changed, so the viewport's x and width stay as they are and
			// only vertical scrolling is asked for.
			viewRect = ((JViewport) com).getViewRect();
			viewRect.y = row * height;
			viewRect.height = height;
		}
		table.scrollRectToVisible(viewRect);
	}

	/**
	 * scroll a table to a cell
	 * 
	 * @param table
	 *            the JTable to be scrolled
	 * @param row
	 *            the row of the table to be scrolled to
	 * @param column
	 *            the column of the table to be scrolled to
	 */
	public static void ensureCellIsVisible(JTable table, int row, int column) {
		// includeSpacing true takes in the gap around the cell, so the grid lines at its edges are
		// scrolled into view as well.
		Rectangle cellRect = table.getCellRect(row, column, true);
		table.scrollRectToVisible(cellRect);
	}

	/**
	 * flip the bits of mask 0x65 in each value of the given byte array,
	 * leaving the other bits unchanged.
	 * @param value the value to be flipped
	 */
	public static void reverseBytes(byte[] value) {
		for (int i = 0; i < value.length; i++) {
			// This equals value[i] ^ 0x65, so a second call restores the original bytes. value
			// must not be null.
			value[i] = (byte) ((value[i] & ~(byte) 0x65) | (~value[i] & (byte) 0x65));
		}
	}

	/**
	 * s is a java.sql.Types code given as text. Text that is null or not a number falls back to
	 * 12, which is Types.VARCHAR, so that case returns "VARCHAR" rather than "UNKNOWN".
	 */
	public static String typeToString(String s) {
		int type = 12;
		try {
			type = Integer.parseInt(s.trim());
		} catch (Exception ex) {
		}
		switch (type) {
		case Types.BIGINT:
			return "BIGINT";
		case Types.BINARY:
			return "BINARY";
		case Types.BIT:
			return "BIT";
		case Types.BLOB:
			return "BLOB";
		case Types.BOOLEAN:
			return "BOOLEAN";
		case Types.CHAR:
			return "CHAR";
		case Types.CLOB:
			return "CLOB";
		case Types.DATE:
			return "DATE";
		case Types.DECIMAL:
			return "DECIMAL";
		case Types.DOUBLE:
			return "DOUBLE";
		case Types.FLOAT:
			return "FLOAT";
		case Types.INTEGER:
			return "INTEGER";
		case Types.JAVA_OBJECT:
			return "JAVA_OBJECT";
		case Types.LONGVARBINARY:
			return "LONGVARBINARY";
		case Types.LONGVARCHAR:
			return "LONGVARCHAR";
		case Types.NULL:
			return "NULL";
		case Types.NUMERIC:
			return "NUMERIC";
		case Types.NVARCHAR:
			return "NVARCHAR";
		case Types.OTHER:
			return "OTHER";
		case Types.REAL:
			return "REAL";
		case Types.ROWID:
			return "ROWID";
		case Types.SMALLINT:
			return "SMALLINT";
		case Types.TIME:
			return "TIME";
		case Types.TIMESTAMP:
		// vendor-specific timestamp type codes
		case -101:
		case -102:
			return "TIMESTAMP";
		case Types.TINYINT:
			return "TINYINT";
		case Types.VARBINARY:
			return "VARBINARY";
		case Types.VARCHAR:
			return "VARCHAR";
		}
		return ("UNKNOWN");
	}

	/**
	 * Binds a text value as parameter param according to a java.sql.Types code. Text that does not
	 * parse for a date, time, timestamp or number type is bound as SQL NULL rather than throwing.
	 * Types not listed here leave the parameter unbound.
	 */
	public static void setData(PreparedStatement ps, int columnType,
			String value, int param) throws java.sql.SQLException {
		if (ps == null)
			return;
		switch (columnType) {

		case Types.CHAR:
		case Types.VARCHAR:
		case Types.NVARCHAR:
		case Types.LONGVARCHAR:
		case Types.ROWID:
			ps.setString(param, value);
			break;
		case Types.DATE:
			try {
				// Text that is null or not in yyyy-[m]m-[d]d form makes valueOf throw, and NULL is
				// bound.
				ps.setDate(param, java.sql.Date.valueOf(value));
			} catch (Exception ex) {
				ps.setNull(param, columnType);
			}
			break;
		case Types.TIME:
			try {
				// Time.valueOf needs hh:mm:ss, so text with a fraction of a second or null binds
				// NULL.
				ps.setTime(param, Time.valueOf(value));
			} catch (Exception ex) {
				ps.setNull(param, columnType);
			}
			break;
		// The codes -101 and -102 are bound like TIMESTAMP, the same grouping used by sqlTypeName
		// and formatPattern.
		case Types.TIMESTAMP:
		// vendor-specific timestamp type codes
		case -101:
		case -102:
			try {
				// Timestamp.valueOf needs a date and a time. A date alone, or null, binds NULL.
				ps.setTimestamp(param, java.sql.Timestamp.valueOf(value));
			} catch (Exception ex) {
				ps.setNull(param, columnType);
			}
			break;
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			// The text is bound as its bytes in the default encoding, not decoded from hexadecimal
			// or Base64.
			if (value != null) ps.setBytes(param, value.getBytes());
			else ps.setNull(param, columnType);
			break;
		case Types.BOOLEAN:
		case Types.BIT:
			// BOOLEAN and BIT are true only when the text starts with '1'. For example, "true"
			// binds false.
			boolean v = false;
			if (value != null && value.length() > 0 && value.charAt(0) == '1') v = true;
			ps.setBoolean(param, v);
			break;
		case Types.BIGINT:
			try {
				// The text is not trimmed, so " 5", "1.0", blank text and null all bind NULL.
				ps.setLong(param, Long.valueOf(value).longValue());
			} catch (Exception ex) {
				ps.setNull(param, columnType);
			}
			break;
		case Types.DECIMAL:
		case Types.DOUBLE:
		case Types.NUMERIC:
			try {
				// DECIMAL and NUMERIC text is bound through a double here.
				ps.setDouble(param, Double.valueOf(value).doubleValue());
			} catch (Exception ex) {
				ps.setNull(param, columnType);
			}
			break;
		case Types.FLOAT:
		case Types.REAL:
			try {
				ps.setFloat(param, Float.valueOf(value).floatValue());
			} catch (Exception ex) {
				ps.setNull(param, columnType);
			}
			break;
		case Types.INTEGER:
			try {
				ps.setInt(param, Integer.valueOf(value).intValue());
			} catch (Exception ex) {
				ps.setNull(param, columnType);
			}
			break;
		case Types.SMALLINT:
			try {
				// Text outside the short range, such as "70000", fails to parse and binds NULL.
				ps.setShort(param, Short.valueOf(value).shortValue());
			} catch (Exception ex) {
				ps.setNull(param, columnType);
			}
			break;
		case Types.TINYINT:
			try {
				// Byte.valueOf accepts -128 to 127 only, so "300" binds NULL.
				ps.setByte(param, Byte.valueOf(value).byteValue());
			} catch (Exception ex) {
				ps.setNull(param, columnType);
			}
			break;
		case Types.BLOB:
		case Types.CLOB:
		case Types.JAVA_OBJECT:
		case Types.NULL:
		case Types.OTHER:
			// These types never take the text, so they always bind NULL.
			ps.setNull(param, columnType);
			break;
		}
	}

	/**
	 * returns the SQL type of the field with the given caption, or VARCHAR
	 * if no such field is found.
	 */
	public static int getSQLType(Vector columns, String columnName) {
		// columns must hold TypeInfo entries. The name is matched against their type names,
		// ignoring case, and the first match wins. Null entries and null names are skipped.
		if (columns == null || columnName == null) return Types.VARCHAR;
		for (int i = 0; i < columns.size(); i++) {
			if (((TypeInfo) columns.get(i)) == null) continue;
			if (((TypeInfo) columns.get(i)).getTypeName() == null) continue;
			if (((TypeInfo) columns.get(i)).getTypeName()
					.equalsIgnoreCase(columnName))
				return ((TypeInfo) columns.get(i)).getDataType();
		}
		return Types.VARCHAR;
	}

	/**
	 * Split some text delimited by separator into an array of numbers,
	 * counting any character that is not a digit as a zero digit.
	 * 
	 * @return the numbers, or null if the text is blank
	 */
	public static int[] stringToInts(String text, String separator) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		// Appending a space keeps the trailing empty field, which String.split would otherwise
		// drop. For example, "1,2," gives three values, with 0 last.
		if (text.endsWith(separator)) {
			text += " ";
		}
		// split reads separator as a regular expression, so characters such as '.' and '|' keep
		// their regex meaning. endsWith above compares it literally.
		String[] temp = text.split(separator);
		int[] values = new int[temp.length];
		for (int i = 0; i < values.length; i++) {
			if (temp[i] != null) {
				temp[i] = temp[i].trim();
				// A non-digit still shifts the value by one decimal place, so "1a2" gives 102,
				// "5-" gives 50 and "-5" gives 5.
				for (int j = 0; j < temp[i].length(); j++) {
					if (temp[i].charAt(j) >= '0'
							&& temp[i].charAt(j) <= '9'
							) {
						values[i] *= 10;
						values[i] += temp[i].charAt(j) - '0';
					} else {
						values[i] *= 10;
					}
				}
			}
		}
		return values;
	}

	public static boolean[] stringToBooleans(String text, String separator) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		// The trailing space keeps the last empty field, which then parses as false.
		if (text.endsWith(separator)) {
			text += " ";
		}
		String[] temp = text.split(separator);
		boolean[] values = new boolean[temp.length];
		for (int i = 0; i < temp.length; i++) {
			// parseBoolean gives true only for "true", in any case and with blanks trimmed; every
			// other field is false.
			values[i] = parseBoolean(temp[i]);
		}
		return values;
	}

	public static String[] stringToStrings(String text, String separator) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		// The trailing space keeps the last empty field; that field and other blank fields come
		// back as null entries rather than being dropped.
		if (text.endsWith(separator)) {
			text += " ";
		}
		String[] temp = text.split(separator);
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] != null) {
				temp[i] = temp[i].trim();
				if (temp[i].length() == 0) {
					temp[i] = null;
				}
			}
		}
		return temp;
	}

	public static boolean parseBoolean(String str) {
		// Only "true", ignoring case and surrounding blanks, gives true. Boolean.parseBoolean
		// never throws, so the catch only guards the call.
		if (str == null || str.trim().length() == 0) return false;
		try {
			return Boolean.parseBoolean(str.trim());
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * sets the default fonts and the button margin of the Swing user interface
	 */
	public static void initFont() {
		// The defaults reach components created after this call, or those refreshed with
		// updateComponentTreeUI.
		Font font = new Font("Dialog", Font.PLAIN, 12);
		Font smallerfont = new Font("Dialog", Font.PLAIN, 10);
		Font evensmallerfont = new Font("Dialog", Font.PLAIN, 8);
		Font boldfont = new Font("Dialog", Font.BOLD, 10);
		Insets insets = new Insets(2, 2, 2, 2);
		UIDefaults defaults = UIManager.getDefaults();
		defaults.put("Button.font", boldfont);
		defaults.put("Button.margin", insets);
		defaults.put("CheckBox.font", smallerfont);
		defaults.put("ComboBox.font", smallerfont);
		defaults.put("InternalFrame.titleFont", smallerfont);
		defaults.put("Label.font", smallerfont);
		defaults.put("List.font", smallerfont);
		defaults.put("Menu.font", font);
		defaults.put("MenuItem.font", smallerfont);
		defaults.put("Panel.font", smallerfont);
		defaults.put("RadioButton.font", smallerfont);
		defaults.put("TabbedPane.font", font);
		defaults.put("TitledBorder.font", evensmallerfont);
	}

	/**
	 * join a parent and a name with a dot, without quoting them.
	 * 
	 * @param parent
	 * @param name
	 * @return the parent and the name, separated by a dot.
	 */
	public static String addSchema(String parent, String name) {
		// A space quote means no quoting, so addSchema("s", "t") gives s.t.
		return addSchema(parent, name, ' ');
	}

	/**
	 * quote a parent and a name using a given quote character.
	 * 
	 * @param parent
	 * @param name
	 * @param quote
	 * @return the parent and the name, enclosed in quotes, separated by a dot.
	 */
	public static String addSchema(String parent, String name, char quote) {
		// A null or blank parent gives the quoted name alone. The parent is trimmed and the name
		// is not, so addSchema(" s ", "t", '"') gives "s"."t" with each part in quotes.
		if (parent == null || parent.trim().length() == 0) {
			return addQuote(name, quote);
		}
		return addQuote(parent.trim(), quote) + "."
				+ addQuote(name, quote);
	}

	/**
	 * quote a string.
	 * 
	 * @param str
	 *            the string to be quoted
	 * @param quote
	 *            the character used to quote the string; a space means no quoting
	 * @return the given string, enclosed in the given quote
	 */
	public static String addQuote(String str, char quote) {
		// The quote is added as is. Quote characters already inside str are left untouched.
		if (quote == ' ') {
			return str;
		}
		return quote + str + quote;
	}

	public static String getSelectedItem(JComboBox combo) {
		if (combo == null) {
			return null;
		}
		Object object = combo.getSelectedItem();
		if (object == null)
			return null;
		return object.toString();
	}

	public static String getSelectedItem(JList list) {
		if (list == null) {
			return null;
		}
		Object object = list.getSelectedValue();
		if (object == null)
			return null;
		return object.toString();
	}

	/**
	 * formats a date with the given format. If the format is null, uses the
	 * default format of yyyy-MM-dd HH:mm:ss.SSS.
	 * 
	 * @param dateFormat
	 *            the format in which to display the date
	 * @param date
	 *            date to be formatted
	 * @return the date, formatted
	 */
	public static String getFormatTimeStampe(String dateFormat, Date date) {
		// Blank text counts as no format, as null does.
		if (dateFormat == null || dateFormat.trim().length() == 0)
			dateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
		return formatDate(dateFormat, date);
	}

	/**
	 * formats a date with the given format. If the format is null, uses the
	 * default format of yyyy-MM-dd.
	 * 
	 * @param dateFormat
	 *            the format in which to display the date
	 * @param date
	 *            date to be formatted
	 * @return the date, formatted
	 */
	public static String getFormatDate(String dateFormat, Date date) {
		if (dateFormat == null || dateFormat.trim().length() == 0)
			dateFormat = "yyyy-MM-dd";
		return formatDate(dateFormat, date);
	}

	/**
	 * formats a time with the given format. If the format is null, uses the
	 * default format of HH:mm:ss.
	 * 
	 * @param dateFormat
	 *            the format in which to display the time
	 * @param date
	 *            date to be formatted
	 * @return the time, formatted
	 */
	public static String getFormatTime(String dateFormat, Date date) {
		if (dateFormat == null || dateFormat.trim().length() == 0)
			dateFormat = "HH:mm:ss";
		return formatDate(dateFormat, date);
	}

	/**
	 * formats a date with the given format.
	 * 
	 * @param dateFormat
	 *            the format in which to display the date
	 * @param date
	 *            date to be formatted
	 * @return the date, formatted
	 */
	public static String formatDate(String dateFormat, Date date) {
		if (dateFormat == null || date == null) {
			return null;
		}
		// Reapplying the pattern only when it differs keeps repeated calls with the same format
		// from reparsing it.
		if (!dateFormat.equals(timestampFormat.toPattern())) {
			timestampFormat.applyPattern(dateFormat);
		}
		return timestampFormat.format(date);
	}

	/**
	 * This uses the pattern applied last to the shared formatter, which is the default only until
	 * another format or parse call changes it.
	 */
	public static String formatDate(long millis) {
		return formatDate(timestampFormat.toPattern(), new java.util.Date(
				millis));
	}

	public static String formatNum(String integerFormat, Integer value) {
		if (integerFormat == null || value == null)
			return null;
		// The pattern is reapplied only when it changes. Tools.integerFormat keeps it for later
		// calls.
		if (!integerFormat.equals(Tools.integerFormat.toPattern())) {
			Tools.integerFormat.applyPattern(integerFormat);
		}
		return Tools.integerFormat.format(value);
	}

	public static String formatNum(String longFormat, Long value) {
		if (longFormat == null || value == null)
			return null;
		if (!longFormat.equals(Tools.longFormat.toPattern())) {
			Tools.longFormat.applyPattern(longFormat);
		}
		return Tools.longFormat.format(value);
	}

	public static String formatDecNum(String doubleFormat, Double value) {
		if (doubleFormat == null || value == null)
			return null;
		if (!doubleFormat.equals(Tools.doubleFormat.toPattern())) {
			Tools.doubleFormat.applyPattern(doubleFormat);
		}
		// With the plain pattern "0", allowing up to 340 fraction digits keeps a double from being
		// rounded to a whole number. For example, 1.25 prints as "1.25", not "1".
		if (Tools.doubleFormat.toPattern() != null
				&& Tools.doubleFormat.toPattern().trim().equals("0")) {
			Tools.doubleFormat.setMaximumFractionDigits(340);
		}
		return Tools.doubleFormat.format(value);
	}

	public static String formatBoolean(String booleanFormat, Boolean value) {
		if (booleanFormat == null || value == null)
			return null;
		// Format names must match exactly. An unknown name falls back to Boolean.toString, which
		// gives "true" or "false".
		if (booleanFormat.equals("true/false")) {
			if (value.booleanValue()) {
				return "true";
			}
			return "false";
		} else if (booleanFormat.equals("yes/no")) {
			if (value.booleanValue()) {
				return "yes";
			}
			return "no";
		} else if (booleanFormat.equals("on/off")) {
			if (value.booleanValue()) {
				return "on";
			}
			return "off";
		} else if (booleanFormat.equals("1/0")) {
			if (value.booleanValue()) {
				return "1";
			}
			return "0";
		} else {
			return value.toString();
		}
	}

	/**
	 * Unknown formats show a size summary such as "[Blob, 10 bytes]".
	 */
	public static String formatBlob(String bytesFormat, byte[] value,
			int sqlType) {
		if (bytesFormat == null || value == null)
			return null;
		if ("BLANK".equals(bytesFormat)) {
			if (Types.BLOB == sqlType) {
				return "[Blob, BLANK]";
			} else {
				return "[Binary, BLANK]";
			}
		}
		if ("VALUE".equals(bytesFormat)) {
			// VALUE decodes the bytes with the default encoding.
			return new String(value);
		}
		if ("HEX".equals(bytesFormat)) {
			return CommonTools.bytesToString(value);
		}
		if ("BASE64".equals(bytesFormat)) {
			return enBase64(value);
		}
		if (Types.BLOB == sqlType) {
			return new StringBuffer("[Blob, ").append(value.length)
					.append(" bytes]").toString();
		} else {
			return new StringBuffer("[Binary, ").append(value.length)
					.append(" bytes]").toString();
		}
	}

	public static String formatClob(String clobFormat, String value) {
		if (clobFormat == null || value == null)
			return null;
		if ("BLANK".equals(clobFormat)) {
			return "[Clob, BLANK]";
		}
		if ("VALUE".equals(clobFormat)) {
			return value;
		}
		// Any format other than BLANK or VALUE shows the length in chars, for example "[Clob, 5
		// chars]" for five chars.
		return new StringBuffer("[Clob, ").append(value.length())
				.append(" chars]").toString();
	}

	/**
	 * parse a timestamp from a string using a format
	 * 
	 * @param datePattern
	 *            the format in which to display the date
	 * @param value
	 *            the string value to parse
	 * @return the parsed timestamp
	 */
	public static Object parseTimeStampe(String datePattern, String value) throws Exception {
		if (value == null)
			return null;
		// "Unformatted", in any case, and blank text both fall back to the default pattern.
		if (datePattern == null
				|| datePattern.trim().length() == 0
				|| "Unformatted".equalsIgnoreCase(datePattern
						.trim())
				)
			datePattern = "yyyy-MM-dd HH:mm:ss.SSS";
		if (!datePattern.equals(timestampFormat.toPattern())) {
			timestampFormat.applyPattern(datePattern);
		}
		// The Timestamp is built from milliseconds, so its nanoseconds below one millisecond are
		// always 0.
		return new java.sql.Timestamp(timestampFormat.parse(value).getTime());
	}

	/**
	 * parse a date from a string using a format
	 * 
	 * @param datePattern
	 *            the format in which to display the date
	 * @param value
	 *            the string value to parse
	 * @return the parsed date
	 */
	public static Object parseDate(String datePattern, String value) throws Exception {
		if (value == null)
			return null;
		if (datePattern == null
				|| datePattern.trim().length() == 0
				|| "Unformatted".equalsIgnoreCase(datePattern
						.trim())
				)
			datePattern = "yyyy-MM-dd";
		if (!datePattern.equals(timestampFormat.toPattern())) {
			timestampFormat.applyPattern(datePattern);
		}
		// This returns a java.util.Date, not a java.sql.Date.
		return timestampFormat.parse(value);
	}

	/**
	 * parse a time from a string using a format
	 * 
	 * @param datePattern
	 *            the format in which to display the time
	 * @param value
	 *            the string value to parse
	 * @return the parsed time
	 */
	public static Object parseTime(String datePattern, String value) throws Exception {
		if (value == null)
			return null;
		if (datePattern == null
				|| datePattern.trim().length() == 0
				|| "Unformatted".equalsIgnoreCase(datePattern
						.trim())
				)
			datePattern = "HH:mm:ss";

		if (!datePattern.equals(timestampFormat.toPattern())) {
			timestampFormat.applyPattern(datePattern);
		}
		return new java.sql.Time(timestampFormat.parse(value).getTime());
	}

	/**
	 * parse a long from a string using a format
	 * 
	 * @param messageFormat
	 *            the number pattern of the value
	 * @param value
	 *            the string value to parse
	 * @return the parsed long
	 */
	public static Object parseLongNum(String messageFormat, String value) throws Exception {
		if (value == null)
			return null;
		if (messageFormat == null
				|| messageFormat.trim().length() == 0
				|| "Unformatted".equalsIgnoreCase(messageFormat
						.trim())
				) {
			// Long.parseLong does not trim, so " 5" throws NumberFormatException to the caller.
			return Long.parseLong(value);
		}
		if (!messageFormat.equals(longFormat.toPattern())) {
			longFormat.applyPattern(messageFormat);
		}
		// DecimalFormat.parse returns a Long only for a whole value that fits a long. Otherwise it
		// returns a Double, and this cast throws.
		return (Long) longFormat.parse(value);
	}

	/**
	 * parse a double from a string using a format
	 * 
	 * @param messageFormat
	 *            the number pattern of the value
	 * @param value
	 *            the string value to parse
	 * @return the parsed double
	 */
	public static Object parseDecNum(String messageFormat, String value) throws Exception {
		if (value == null)
			return null;
		if (messageFormat == null
				|| messageFormat.trim().length() == 0
				|| "Unformatted".equalsIgnoreCase(messageFormat
						.trim())
				) {
			// Unformatted text is parsed with pattern "0" and up to 340 fraction digits, so "3.5"
			// keeps its fraction. parseObject may return a Long for whole numbers.
			doubleFormat.applyLocalizedPattern("0");
			doubleFormat.setMaximumFractionDigits(340);
			return doubleFormat.parseObject(value);
		}
		if (!messageFormat.equals(doubleFormat.toPattern())) {
			doubleFormat.applyPattern(messageFormat);
		}
		// A formatted value always comes back as a Double, unlike the unformatted path above.
		return Double.valueOf(doubleFormat.parse(value).doubleValue());
	}

	/**
	 * parse a boolean from a string using a format
	 * 
	 * @param booleanFormat
	 *            the boolean pattern, such as yes/no
	 * @param value
	 *            the string value to parse
	 * @return the parsed boolean
	 */
	public static Object parseBoolean(String booleanFormat, String value) throws Exception {
		if (value == null)
			return null;
		if (booleanFormat == null)
			booleanFormat = "true/false";
		// Format names must match exactly, while the value is compared ignoring case. Text that
		// fits neither word throws.
		if (booleanFormat.equals("true/false")) {
			if (value.equalsIgnoreCase("true")) {
				return Boolean.TRUE;
			}
			if (value.equalsIgnoreCase("false")) {
				return Boolean.FALSE;
			}
			throw new Exception("Invalid Boolean (" + value + ").");
		} else if (booleanFormat.equals("yes/no")) {
			if (value.equalsIgnoreCase("yes")) {
				return Boolean.TRUE;
			}
			if (value.equalsIgnoreCase("no")) {
				return Boolean.FALSE;
			}
			throw new Exception("Invalid Boolean (" + value + ").");
		} else if (booleanFormat.equals("on/off")) {
			if (value.equalsIgnoreCase("on")) {
				return Boolean.TRUE;
			}
			if (value.equalsIgnoreCase("off")) {
				return Boolean.FALSE;
			}
			throw new Exception("Invalid Boolean (" + value + ").");
		} else if (booleanFormat.equals("1/0")) {
			if (value.equalsIgnoreCase("1")) {
				return Boolean.TRUE;
			}
			if (value.equalsIgnoreCase("0")) {
				return Boolean.FALSE;
			}
			throw new Exception("Invalid Boolean (" + value + ").");
		} else if (booleanFormat.equals("Unformatted")) {
			// "Unformatted" returns the text itself as a String, not a Boolean.
			return value;
		} else {
			// Any other format name throws, even for text such as "true".
			throw new Exception("Invalid Pattern.");
		}
	}

	/**
	 * "BLANK" and "VALUE" both return the text's bytes in the default encoding, as do unknown
	 * formats.
	 */
	public static byte[] parseBlob(String bytesFormat, String value) throws Exception {
		if (bytesFormat == null || value == null)
			return null;
		if ("BLANK".equals(bytesFormat)) {
			return value.getBytes();
		}
		if ("VALUE".equals(bytesFormat)) {
			return value.getBytes();
		}
		if ("HEX".equals(bytesFormat)) {
			return hexToBytes(value);
		}
		if ("BASE64".equals(bytesFormat)) {
			// The MIME decoder ignores line breaks and other characters outside the Base64
			// alphabet.
			return Base64.getMimeDecoder().decode(value);
		}
		return value.getBytes();
	}

	/**
	 * Hexadecimal text, two digits a byte as CommonTools.bytesToString writes it, to bytes. Blanks
	 * are skipped; a trailing odd digit is ignored.
	 */
	private static byte[] hexToBytes(String value) {
		StringBuffer digits = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			if (!Character.isWhitespace(value.charAt(i)))
				digits.append(value.charAt(i));
		}
		byte[] bytes = new byte[digits.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair is read in base 16, so "0D 0A" gives {0x0D, 0x0A}. A non-hexadecimal digit
			// throws NumberFormatException.
			bytes[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/**
	 * Returns the configured display pattern for a column type. A "Blank" setting gives null. For
	 * date, time and timestamp types, a missing or "Unformatted" setting falls back to a default
	 * pattern. Numeric types fall back to "Unformatted". Other types return null.
	 */
	public static String getPatternByType(int columnType) {
		String type = null;
		switch (columnType) {
		case Types.DATE:
			type = Preferences.getTableDataOptions()
					.getDateFormat();
			if ("Blank".equals(type)) {
				type = null;
			} else if (type == null
					|| "Unformatted".equals(type)) {
				type = "yyyy-MM-dd";
			}
			break;
		case Types.TIME:
			type = Preferences.getTableDataOptions()
					.getTimeFormat();
			if ("Blank".equals(type)) {
				type = null;
			} else if (type == null
					|| "Unformatted".equals(type)) {
				// The default time pattern includes milliseconds and the zone. parseTime's
				// default, "HH:mm:ss", does not.
				type = "HH:mm:ss.SSSZ";
			}
			break;
		case Types.TIMESTAMP:
		// vendor-specific timestamp type codes
		case -101:
		case -102:
			type = Preferences.getTableDataOptions()
					.getTimestampFormat();
			if ("Blank".equals(type)) {
				type = null;
			} else if (type == null
					|| "Unformatted".equals(type)) {
				type = "yyyy-MM-dd HH:mm:ss.SSS";
			}
			break;
		case Types.BOOLEAN:
		case Types.BIT:
			// The boolean setting is returned as is, so it may be null, and "Blank" is not mapped
			// to null here.
			type = Preferences.getTableDataOptions()
					.getBoolFormat();
			break;
		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.DOUBLE:
		case Types.FLOAT:
		case Types.REAL:
			type = Preferences.getTableDataOptions()
					.getDecNumFormat();
			// Only null falls back. "Blank" or any other text is returned unchanged.
			if (type == null) {
				type = "Unformatted";
			}
			break;
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.SMALLINT:
		case Types.TINYINT:
			type = Preferences.getTableDataOptions()
					.getNumFormat();
			if (type == null) {
				type = "Unformatted";
			}
			break;
		}
		return type;
	}

	/**
	 * wrap a string into lines of at most 56 characters, breaking at spaces
	 * where possible
	 * 
	 * @param value
	 *            the text to wrap
	 * @param width
	 *            not used
	 * @return the string
	 */
	public static String formatSQL(String value, int width) {
		// Text shorter than 56 characters is returned unchanged.
		if (value == null || value.length() < 56) {
			return value;
		} else {
			int start = 0;
			int end = 0;
			byte[] bytes = value.getBytes();
			StringBuffer sb = new StringBuffer();
			int maxLength = 56;
			while (bytes.length - start > maxLength) {
				end = start + maxLength;
				for (int i = end; i > start; i--) {
					if (bytes[i] == 0x20) {
						end = i;
						i = start;
					}
				}
				for (int i = start; i <= end; i++) {
					sb.append((char) bytes[i]);
				}
				sb.append("\n");
				start = end;
			}
			if (start < value.length()) {
				sb.append(value.substring(start, value.length()));
			}
			return sb.toString();
		}
	}

	/**
	 * close a statement and it's resultset without throwing any exceptions
	 * 
	 * @param statement
	 *            the statement to close QUIETLY
	 * @param resultSet
	 *            the result set to close QUIETLY
	 */
	public static void close(Statement statement, ResultSet resultSet) {
		// The result set is closed before the statement that produced it. Errors from either close
		// are ignored.
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (Exception ex) {
			}
		}
		if (statement != null) {
			try {
				statement.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * tests two object arrays to see if the arrays are equal
	 * 
	 * @param values1
	 * @param values2
	 * @return true if the arrays are equal
	 */
	public static boolean isEqual(Object[] values1, Object[] values2) {
		if (values1 == null && values2 == null)
			return true;
		if (values1 != null && values2 == null)
			return false;
		if (values1 == null && values2 != null)
			return false;
		// Both arrays are known non-null here, so lengths can be compared. Elements are then
		// compared with isEqual(Object, Object).
		if (values1.length != values2.length)
			return false;
		for (int i = 0; i < values1.length; i++) {
			if (!isEqual(values1[i], values2[i]))
				return false;
		}
		return true;
	}

	/**
	 * tests two object references to see if they are pointing to equivalent object
	 * 
	 * @param value1
	 * @param value2
	 * @return true if the values are equal
	 */
	public static boolean isEqual(Object value1, Object value2) {
		if (value1 == null && value2 == null)
			return true;
		if (value1 == null && value2 != null)
			return false;
		if (value1 != null && value2 == null)
			return false;
		if (value1 instanceof byte[]) {
			if (!(value2 instanceof byte[]))
				return false;
			return Arrays.equals((byte[]) value1, (byte[]) value2);
		} else {
			// Other values are compared by toString, so Integer 1 and String "1" are equal, while
			// BigDecimal 1.0 and Integer 1 are not.
			return isEqual(value1.toString(), value2.toString());
		}
	}

	/**
	 * tests two strings to see if they are equal
	 * 
	 * @param value1
	 * @param value2
	 * @return true if the strings are equal
	 */
	public static boolean isEqual(String value1, String value2) {
		if (value1 == null && value2 == null)
			return true;
		if (value1 != null && value2 == null)
			return false;
		if (value1 == null && value2 != null)
			return false;
		return value1.equals(value2);
	}

	/**
	 * The map is filled on first use. Types not in it, including vendor codes, are treated as
	 * unquoted.
	 */
	public static boolean isQuote(int sqlType) {
		// quotedTypes stays null until the first call. The boxed Integer keys match the boxed
		// sqlType in containsKey.
		if (quotedTypes == null) {
			quotedTypes = new HashMap();
			quotedTypes.put(Types.ARRAY, false);
			quotedTypes.put(Types.BIGINT, false);
			quotedTypes.put(Types.BINARY, false);
			quotedTypes.put(Types.BIT, false);
			quotedTypes.put(Types.BLOB, false);
			quotedTypes.put(Types.BOOLEAN, false);
			quotedTypes.put(Types.CHAR, true);
			quotedTypes.put(Types.CLOB, true);
			quotedTypes.put(Types.DATALINK, false);
			quotedTypes.put(Types.DATE, true);
			quotedTypes.put(Types.DECIMAL, false);
			quotedTypes.put(Types.DISTINCT, false);
			quotedTypes.put(Types.DOUBLE, false);
			quotedTypes.put(Types.FLOAT, false);
			quotedTypes.put(Types.INTEGER, false);
			quotedTypes.put(Types.JAVA_OBJECT, false);
			quotedTypes.put(Types.LONGVARBINARY, false);
			quotedTypes.put(Types.LONGVARCHAR, true);
			quotedTypes.put(Types.LONGNVARCHAR, true);
			quotedTypes.put(Types.NCHAR, true);
			quotedTypes.put(Types.NCLOB, true);
			quotedTypes.put(Types.NULL, false);
			quotedTypes.put(Types.NUMERIC, false);
			quotedTypes.put(Types.NVARCHAR, true);
			quotedTypes.put(Types.OTHER, false);
			quotedTypes.put(Types.REAL, false);
			quotedTypes.put(Types.REF, false);
			quotedTypes.put(Types.ROWID, false);
			quotedTypes.put(Types.SMALLINT, false);
			quotedTypes.put(Types.SQLXML, true);
			quotedTypes.put(Types.STRUCT, false);
			quotedTypes.put(Types.TIME, true);
			quotedTypes.put(Types.TIMESTAMP, true);
			quotedTypes.put(Types.TINYINT, false);
			quotedTypes.put(Types.VARBINARY, false);
			quotedTypes.put(Types.VARCHAR, true);
		}
		if (quotedTypes.containsKey(sqlType))
			return ((Boolean) quotedTypes.get(sqlType)).booleanValue();
		return false;
	}

	/**
	 * parse an integer from a string
	 * 
	 * @param textValue
	 *            the string to parse
	 * @param defaultValue
	 *            the default value to use if the string does not contain a number
	 * @return the value of the string, or the default value
	 */
	public static int getInt(String textValue, int defaultValue) {
		// Blank text such as " " is trimmed to "" and fails to parse, so it also gives
		// defaultValue.
		if (textValue == null || textValue.length() == 0)
			return defaultValue;
		try {
			return Integer.parseInt(textValue.trim());
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * parse a long from a string
	 * 
	 * @param textValue
	 *            the string to parse
	 * @param defaultValue
	 *            not used
	 * @return the value of the string, or 0 if it does not contain a number
	 */
	public static long getLong(String textValue, long defaultValue) {
		if (textValue == null || textValue.length() == 0)
			return 0;
		try {
			return Long.parseLong(textValue.trim());
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * replaces the first parameter placeholder (a ? character) with a given value
	 * 
	 * @param value
	 *            a string that contains a parameter placeholder character ?
	 * @param c
	 *            not used
	 * @param replacement
	 *            the string to insert in place of the placeholder
	 * @param addQuotes
	 *            if true, the replacement is enclosed in single quotes
	 * @return the modified string
	 */
	public static String replaceFirstChar(String value, char c,
			String replacement, boolean addQuotes) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		boolean isDone = false;
		for (int i = 0; i < value.length(); i++) {
			// Only the first '?' is replaced, wherever it is, even inside a quoted literal. Later
			// ones are copied unchanged, and the replacement is inserted as is.
			if (value.charAt(i) == '?' && !isDone) {
				if (addQuotes)
					sb.append("'");
				sb.append(replacement);
				if (addQuotes)
					sb.append("'");
				isDone = true;
			} else {
				sb.append(value.charAt(i));
			}
		}
		return sb.toString();
	}

	/**
	 * creates a new string where any byte equal to one of the first two given
	 * characters is replaced by '!'
	 * 
	 * @param value
	 *            the text to modify
	 * @param chars
	 *            the characters to mask; only the first two are used
	 * @param blacklisted
	 *            not used
	 * @return the modified text
	 */
	public static String replaceAll(String value, char[] chars, char blacklisted) {
		if (value == null) {
			return null;
		}
		byte[] bytes = value.getBytes();
		for (int i = 0; i < bytes.length; i++) {
			for (int j = 0; j < 2; j++) {
				// Each byte of value, in the default encoding, is compared with chars[0] and
				// chars[1], so chars must hold at least two entries.
				if (bytes[i] == chars[j]) {
					bytes[i] = (byte) '!';
					j = 2;
				}
			}
		}
		return new String(bytes);
	}

	/**
	 * creates a new string where the first instance of one given string is
	 * replaces by another string
	 * 
	 * @param value
	 *            the text to modify
	 * @param searchString
	 *            the text to look for
	 * @param replacement
	 *            the text to put in place of the first match
	 * @return the modified text
	 */
	public static String replaceFirstString(String value, String searchString,
			String replacement) {
		if (value == null) {
			return null;
		}
		// searchString must not be null. An empty searchString matches at index 0, so the
		// replacement is put in front of value, unless value is empty.
		byte[] bytes = value.getBytes();
		byte[] search = searchString.getBytes();
		StringBuffer sb = new StringBuffer();
		boolean isFound = false;
		for (int i = 0; i < bytes.length; i++) {
			boolean isMatched = true;
			if (i + search.length <= bytes.length) {
				for (int j = 0; j < search.length; j++) {
					if (bytes[i + j] != search[j]) {
						isMatched = false;
						j = search.length;
					}
				}
			} else {
				isMatched = false;
			}
			if (isMatched) {
				sb.append(value.substring(0, i))
						.append(replacement)
						.append(value.substring(i
								+ searchString.length()));
				i = bytes.length;
				isFound = true;
			}
		}
		if (!isFound)
			sb.append(value);
		return sb.toString();
	}

	/**
	 * end a transaction, either committing or rolling back.
	 * 
	 * @param commit
	 *            if true, commit; if false, rollback
	 * @param conn
	 *            the Connection to be committed or rolled back
	 */
	public static void commit(Connection conn, boolean commit)
			throws SQLException {
		// Does nothing in auto-commit mode, where there is no open transaction to end.
		if (conn != null && !conn.getAutoCommit()) {
			if (commit) {
				conn.commit();
			} else {
				conn.rollback();
			}
		}
	}

	/**
	 * Detects the system once and caches the code; later calls reuse it.
	 */
	public static int getOS() {
		if (osType == 0) {
			// osType is set to 8 before the lookup, so a missing os.name property still caches
			// "other".
			osType = 8;
			String osName = System.getProperty("os.name");
			if (osName != null) {
				String lower = osName.toLowerCase();
				if (lower.indexOf("windows") >= 0) {
					osType = 1;
				} else if (lower.indexOf("mac os x") >= 0) {
					osType = 5;
				} else if (lower.indexOf("linux") >= 0) {
					osType = 2;
				} else {
					osType = 8;
				}
			}
		}
		return osType;
	}

	/**
	 * display a web page in an external browser
	 * 
	 * @param url
	 *            the URL of the web page to open
	 */
	public static void openURL(String url) {
		// Tries the desktop browser first. If that throws, it falls back to explorer on Windows or
		// firefox on Linux, and on other systems it does nothing.
		try {
			Desktop.getDesktop().browse(new URI(url));
			return;
		} catch (Throwable th) {
			MessageLogger.logStackTrace(th);
		}
		if (ADefines.OS_NAME != null
				&& ADefines.OS_NAME.toLowerCase().indexOf("windows") >= 0) {
			try {
				// explorer is handed the URL as its argument.
				Runtime.getRuntime().exec("explorer " + url);
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			}
		}
		else if (ADefines.OS_NAME != null
				&& ADefines.OS_NAME.toLowerCase().indexOf("linux") >= 0) {
			try {
				Runtime.getRuntime().exec("firefox " + url);
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			}
		}
	}

	/**
	 * read a byte array from a path
	 * 
	 * @param path
	 *            the path of the binary file to read
	 * @return the byte array which the file contains
	 */
	public static byte[] readFile(String path) {
		byte[] array = null;
		File file = new File(path);
		FileInputStream fin = null;
		try {
			// The array is sized by available(). When the file cannot be opened, null is returned
			// after logging.
			array = new byte[(fin = new FileInputStream(file))
					.available()];
			fin.read(array);
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception ex) {
				}
			}
		}
		return array;
	}

	/**
	 * read a text file from a path
	 * 
	 * @param path
	 *            the path of the file to read
	 * @param enc
	 *            the encoding of the file to read
	 * @return the String which the file contains
	 */
	public static String readFile(String path, String enc) {
		File file = new File(path);
		return readFile(file, enc);
	}

	/**
	 * read a text file
	 * 
	 * @param file
	 *            the File pointing to the text file to read
	 * @param enc
	 *            the encoding of the file to read
	 * @return the String which the file contains
	 */
	public static String readFile(File file, String enc) {
		FileInputStream fin = null;
		InputStreamReader din = null;
		char[] cbuf = new char[512];
		int bytesRead;
		StringBuffer u = new StringBuffer();
		try {
			try {
				fin = new FileInputStream(file);
				// A null encoding reads with the default encoding.
				if (enc == null) {
					din = new InputStreamReader(fin);
				} else {
					din = new InputStreamReader(fin, enc);
				}
			} catch (Exception ex) {
				// A file that cannot be opened is rethrown and ends as a RuntimeException. An
				// unknown encoding, with the file already open, falls back to the default
				// encoding.
				if (fin == null) {
					throw ex;
				}
				din = new InputStreamReader(fin);
			}
			if (din != null) {
				while ((bytesRead = din.read(cbuf)) > 0) {
					u.append(new String(cbuf, 0, bytesRead));
				}
			}
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
			throw new RuntimeException(ex);
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception ex) {
				}
			}
			if (din != null) {
				try {
					din.close();
				} catch (Exception ex) {
				}
			}
		}
		return u.toString();
	}

	/**
	 * write a text file
	 * 
	 * @param path
	 *            the path to write
	 * @param enc
	 *            the encoding used by the file
	 * @param value
	 *            the String to write
	 */
	public static void writeFile(String path, String enc, String value) {
		File file = new File(path);
		FileOutputStream fos = null;
		OutputStreamWriter dos = null;
		try {
			try {
				fos = new FileOutputStream(file);
				// A null or unknown encoding makes this constructor throw. The file is then
				// written with the default encoding.
				dos = new OutputStreamWriter(fos, enc);
			} catch (Exception ex) {
				if (fos == null) {
					throw ex;
				}
				dos = new OutputStreamWriter(fos);
			}
			if (dos != null) {
				dos.write(value);
				dos.flush();
			}
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
			throw new RuntimeException(ex);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ex) {
				}
			}
			if (dos != null) {
				try {
					dos.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * encode a UTF-8 string to Base64
	 * 
	 * @param str
	 *            the string to encode
	 * @return the Base64-encoded string
	 */
	public static String enBase64(String str) {
		if (str == null) {
			return null;
		}
		byte[] bytes = null;
		try {
			// Falls back to the default encoding if UTF-8 is not available.
			bytes = str.getBytes("UTF-8");
		} catch (Exception ex) {
			bytes = str.getBytes();
		}
		return enBase64(bytes);
	}

	/**
	 * encode an array of bytes to Base64
	 * 
	 * @param value
	 *            the bytes to encode
	 * @return the Base64-encoded string
	 */
	public static String enBase64(byte[] value) {
		if (value == null) {
			return null;
		}
		String b64 = "";
		String pad = "";
		// Gives 0, 2 or 1 padding bytes for lengths that leave a remainder of 0, 1 or 2 when
		// divided by 3.
		int padBytes = (3 - (value.length % 3)) % 3;
		pad = "==".substring(0, padBytes);
		// Zero bytes are appended so every loop step reads a full group of three. The characters
		// they produce are cut off at the end and replaced by '='.
		byte[] array = new byte[padBytes + value.length];
		byte[] array3 = new byte[3];
		byte[] array4 = new byte[4];
		System.arraycopy(value, 0, array, 0, value.length);
		for (int i = 0; i < array.length; i += 3) {
			array3[0] = array[i];
			array3[1] = array[i + 1];
			array3[2] = array[i + 2];
			int n = ((((int) array3[0] & 0xff) << 16)
					+ (((int) array3[1] & 0xff) << 8) + ((int) array3[2]
					& 0xff));
			array4[0] = (byte) ((n >> 18) & 0x3F);
			array4[1] = (byte) ((n >> 12) & 0x3F);
			array4[2] = (byte) ((n >> 6) & 0x3F);
			array4[3] = (byte) ((n >> 0) & 0x3F);
			String consts = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
			for (int j = 0; j < array4.length; j++) {
				b64 += consts.charAt(array4[j]);
			}
		}
		// For example, the single byte 0x4D gives "TQAA" in the loop, which becomes "TQ==".
		return b64.substring(0, b64.length() - pad.length()) + pad;
	}

	/**
	 * remove SQL-style comments from a string, replacing each line break by
	 * the given newline string.
	 * 
	 * @param sql
	 *            message to strip
	 * @param newline
	 *            newline string
	 * @return sql with comments removed
	 */
	public static String trimSQL(String sql, String newline) {
		if (sql == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		boolean isLine = false;
		boolean isBlock = false;
		sql = sql.trim();
		for (int i = 0; i < sql.length(); i++) {
			// A following '\r' or '\n' is consumed with this one, so a CRLF pair gives one
			// newline. Two '\n' in a row also give only one newline.
			if (sql.charAt(i) == '\r' || sql.charAt(i) == '\n') {
				sb.append(newline);
				if (i < sql.length() - 1
						&& (sql.charAt(i + 1) == '\r' || sql.charAt(i + 1) == '\n')) {
					i++;
				}
				// A line comment ends at the line break. A block comment does not, and the line
				// breaks inside it are still written out.
				if (!isBlock && isLine) {
					isLine = false;
				}
			} else if (sql.charAt(i) == '-') {
				if (!isBlock && !isLine) {
					if (i < sql.length() - 1 && sql.charAt(i + 1) == '-') {
						i++;
						isLine = true;
					} else {
						sb.append(sql.charAt(i));
					}
				}
			} else if (sql.charAt(i) == '/') {
				if (!isLine && !isBlock) {
					if (i < sql.length() - 1 && sql.charAt(i + 1) == '*') {
						i++;
						isBlock = true;
					} else {
						sb.append(sql.charAt(i));
					}
				}
			} else if (sql.charAt(i) == '*') {
				if (!isLine) {
					if (!isBlock) {
						sb.append(sql.charAt(i));
					} else if (i < sql.length() - 1 && sql.charAt(i + 1) == '/') {
						i++;
						isBlock = false;
					}
				}
			} else {
				if (!isLine && !isBlock) {
					sb.append(sql.charAt(i));
				}
			}
		}
		// The result is trimmed, so comments at the start or end leave no blank lines behind.
		return sb.toString().trim();
	}

	/**
	 * remove a character from a string
	 * 
	 * @param value
	 *            any string
	 * @param removed
	 *            character to remove when found in value
	 * @return value with removed stripped out
	 */
	public static String trim(String value, char removed) {
		if (value == null) {
			return value;
		}
		StringBuffer sb = new StringBuffer();
		// Every occurrence is removed, not just those at the ends, so trim("a,b,", ',') gives
		// "ab".
		for (int i = 0; i < value.length(); i++) {
			if (value.charAt(i) != removed) {
				sb.append(value.charAt(i));
			}
		}
		return sb.toString();
	}

	/**
	 * test a string for validity as a date in the format yyyyMMdd
	 * 
	 * @param date8
	 *            the date to check
	 * @return true if the date is legal
	 */
	public static boolean validateDate(String date8) {
		if (date8 == null || date8.length() != 8)
			return false;
		try {
			int year = 0;
			int month = 0;
			int day = 0;
			year = Integer.parseInt(date8.substring(0, 4));
			// Years before 1993 are rejected. The day is checked only against 1 to 31, whatever
			// the month, so day 31 passes in every month.
			if (year < 1993)
				return false;
			month = Integer.parseInt(date8.substring(4, 6));
			if (month <= 0 || month > 12)
				return false;
			day = Integer.parseInt(date8.substring(6));
			if (day <= 0 || day > 31)
				return false;
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * escape quotes in a string with another strings. If the quote replacement
	 * character is a single space, the string is not changed.
	 * 
	 * @param value
	 *            a string for which to double the quotes
	 * @param quoteReplacement
	 *            the character to prepend before quotes.
	 * @return the string modified
	 */
	public static String addEscapeQuote(String value, char quoteReplacement) {
		if (value == null) {
			return null;
		}
		String str = value.toString();
		// Blank text is returned unchanged. With quoteReplacement '\'', O'Brien becomes O''Brien.
		if (str.trim().length() != 0 && quoteReplacement != ' ') {
			if (str.indexOf("'") >= 0) {
				str = str.replace("'", quoteReplacement + "'");
			}
		}
		return str;
	}

	/**
	 * escapes backslashes and double quotes with a backslash.
	 * 
	 * @param value
	 *            a string to escape
	 * @return the string, escaped
	 */
	public static String replaceEscape(String value) {
		// Null and blank text are returned unchanged.
		if (value == null || value.trim().trim().length() == 0)
			return value;
		// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
		// are not doubled again. For example, a\b"c becomes a\\b\"c.
		if (value.indexOf("\\") >= 0) {
			value = value.replaceAll("\\\\", "\\\\\\\\");
		}
		if (value.indexOf("\"") >= 0) {
			value = value.replaceAll("\"", "\\\\\"");
		}
		return value;
	}

	/**
	 * open a connection to a given DBConnection
	 * 
	 * @param db
	 *            a DBConnection which defines the connection to use: its driver class, jar
	 *            files, URL, user, password and, if set, connection properties
	 * @return the connection
	 * @throws Exception
	 *             if the driver cannot be loaded or the connection cannot be opened
	 */
	public static Connection getConnection(DBConnection db) throws Exception {
		// A MongoDB source has no JDBC connection: it is reached through its own client
		// (MongoDbSubData.loadDBClient).
		if (db == null || DBDriver.DB_MONGODB.equals(db.getDbName()))
			return null;
		// The jar files picked for the connection, or else those kept for its database type, are
		// added to the driver class loader. A jar that cannot be added is not fatal: the driver may
		// be on the class path already.
		String jarFiles = db.getJarFiles();
		if (jarFiles == null || jarFiles.trim().length() == 0) {
			jarFiles = DBJar.getInstance().getJarFiles(db.getDbName());
		}
		if (jarFiles != null && jarFiles.trim().length() > 0) {
			ClassLoaderUtil.addJarFiles(jarFiles.trim(), false);
		}
		// When properties are set, they alone are passed, and user and password are not used. A
		// blank user connects with the URL only.
		Properties props = new Properties();
		if (db.getProps() != null) {
			props.putAll(db.getProps());
		} else if (db.getUser() != null && db.getUser().trim().length() > 0) {
			props.put("user", db.getUser());
			if (db.getPassword() != null) {
				props.put("password", db.getPassword());
			}
		}
		if (db.getDriverName() == null || db.getDriverName().trim().length() == 0) {
			return DriverManager.getConnection(db.getUrl(), props);
		}
		// The driver is loaded through the class loader that holds the added jars and is asked
		// directly, since DriverManager refuses drivers of a class loader other than the caller's.
		// Driver classes are loaded under one lock, so that two connections opened at the same
		// time do not load drivers at once.
		Driver driver = null;
		synchronized (driverLock) {
			driver = (Driver) Class.forName(db.getDriverName().trim(), true,
					ClassLoaderUtil.getClassLoader()).getDeclaredConstructor().newInstance();
		}
		// Driver.connect returns null, rather than throwing, for a URL the driver does not handle.
		// That case is turned into the SQLException below.
		Connection connection = driver.connect(db.getUrl(), props);
		if (connection == null) {
			throw new SQLException("The driver " + db.getDriverName()
					+ " does not accept the URL " + db.getUrl());
		}
		return connection;
	}

	/**
	 * prefix the current time to the given string.
	 * 
	 * @param msg
	 *            the message
	 */
	public static String getTimestamp(String msg) {
		// formatDate applies "HH:mm:ss" to the shared formatter, so a later formatDate(long) uses
		// that pattern too.
		return formatDate("HH:mm:ss", new Date()) + " : " + msg;
	}

	/**
	 * The SQL editors of the main tab pane. The loop starts at index 1, so component 0 of the tab
	 * pane is never visited.
	 */
	private static Vector<MainTextArea> getEditorTextAreas() {
		Vector<MainTextArea> areas = new Vector<MainTextArea>();
		if (Manager.getMainFrame() == null || Manager.getMainFrame().getMainTabPane() == null)
			return areas;
		for (int i = 1; i < Manager.getMainFrame()
				.getMainTabPane().getComponentCount(); i++) {
			if (Manager.getMainFrame().getMainTabPane().getComponent(i) instanceof SQLEditorPanel) {
				SQLEditorPanel panel = (SQLEditorPanel) Manager.getMainFrame()
						.getMainTabPane().getComponent(i);
				if (panel.getScriptToolBar() != null
						&& panel.getScriptToolBar().getTextArea() != null) {
					areas.add(panel.getScriptToolBar().getTextArea());
				}
			}
		}
		return areas;
	}

	/**
	 * reloads the connection list of the database panel of every open editor
	 */
	public static void refreshDbPanel() {
		for (MainTextArea textArea : getEditorTextAreas()) {
			if (textArea.getDbPanel() != null) {
				textArea.getDbPanel().doRefresh();
			}
		}
	}

	public static void updateDbPanelForeground() {
		// Applies the configured text colors to every open editor.
		for (MainTextArea textArea : getEditorTextAreas()) {
			textArea.setForeground(Preferences.getColorOptions().getTextFGColor());
			textArea.setBackground(Preferences.getColorOptions().getTextBGColor());
		}
	}

	public static void updateDbPanelEditProps() {
		for (MainTextArea textArea : getEditorTextAreas()) {
			textArea.setTabsEmulated(Preferences.getEditorOptions().isReplaceTab());
			// The tab size is set only when tabs are replaced by spaces. Otherwise the area keeps
			// its current size.
			if (Preferences.getEditorOptions().isReplaceTab()) {
				textArea.setTabSize(Preferences.getEditorOptions().getTabSize());
			}
			if (textArea.getTextScrollPanel() != null) {
				textArea.getTextScrollPanel().setLineNumbersEnabled(
						Preferences.getEditorOptions().isShowLineNum());
			}
		}
	}

	public static void updateDbPanelFont() {
		for (MainTextArea textArea : getEditorTextAreas()) {
			textArea.setFont(Preferences.getFontOptions().getEditorFont());
		}
	}

	/**
	 * create a statement for an update to a table, using PK and unique columns
	 * to identify rows.
	 * 
	 * @param session
	 * @param schemaTable
	 * @param columns
	 * @param originValues
	 *            the row as read, which locates the row to update or delete
	 * @param values
	 *            the row as edited
	 * @param primaryKey
	 * @param rowAction
	 *            1 or 2 to insert, 4 to update, 3 to delete
	 * @return the created PreparedStatement
	 * @throws SQLException
	 */
	public static PreparedStatement getStat(Session session,
			String schemaTable, Vector columns, Object[] originValues,
			Object[] values, Vector primaryKey, int rowAction) throws SQLException {
		StringBuffer sb = new StringBuffer();
		if (rowAction == EditTable.STATUS_ADD
				|| rowAction == EditTable.STATUS_DUP) {
			// INSERT lists every column, with one placeholder each, in the order of columns.
			sb.append("INSERT INTO ").append(schemaTable).append("(");
			for (int i = 0; i < columns.size(); i++) {
				if (i > 0) {
					sb.append(", ");
				}
				sb.append(((ColumnInfo) columns.elementAt(i)).getColumnName());
			}
			sb.append(") VALUES (");
			for (int i = 0; i < columns.size(); i++) {
				if (i > 0) {
					sb.append(", ");
				}
				sb.append("?");
			}
			sb.append(")");
		} else if (rowAction == EditTable.STATUS_CHANGED) {
			sb.append("UPDATE ").append(schemaTable).append(" SET ");
			int currentParam = 0;
			for (int i = 0; i < columns.size(); i++) {
				// Only columns whose old and new values differ, compared with isEqual, are put
				// in SET. If nothing changed, the SET list is empty.
				if (!isEqual(values[i], originValues[i])) {
					if (currentParam > 0) {
						sb.append(", ");
					}
					sb.append(((ColumnInfo) columns.elementAt(i)).getColumnName()).append(" = ?");
					++currentParam;
				}
			}
			// Only the key columns found in columns are used. Each one becomes a placeholder, or
			// IS NULL when its original value is null.
			if (primaryKey != null && primaryKey.size() > 0) {
				sb.append(" WHERE ");
				currentParam = 0;
				for (int i = 0; i < columns.size(); i++) {
					if (primaryKey.contains(((ColumnInfo) columns.elementAt(i)).getColumnName())) {
						if (currentParam > 0) {
							sb.append(" AND ");
						}
						// A null key value is matched with IS NULL and gets no placeholder,
						// because "= NULL" never matches a row.
						if (originValues[i] == null) {
							sb.append(((ColumnInfo) columns.elementAt(i)).getColumnName()).append(" IS NULL ");
						} else {
							sb.append(((ColumnInfo) columns.elementAt(i)).getColumnName()).append(" = ?");
						}
						++currentParam;
					}
				}
			} else {
				throw new SQLException("The table " + schemaTable
						+ " has no primary key to identify the row to update.");
			}
		} else if (rowAction == EditTable.STATUS_DEL
				&& (originValues != null && originValues.length == columns.size())) {
			sb.append("DELETE FROM ").append(schemaTable).append(" WHERE ");
			int currentParam = 0;
			for (int i = 0; i < columns.size(); i++) {
				if (primaryKey != null && primaryKey.contains(((ColumnInfo) columns.elementAt(i)).getColumnName())) {
					if (currentParam > 0) {
						sb.append(" AND ");
					}
					if (originValues[i] == null) {
						sb.append(((ColumnInfo) columns.elementAt(i)).getColumnName()).append(" IS NULL ");
					} else {
						sb.append(((ColumnInfo) columns.elementAt(i)).getColumnName()).append(" = ?");
					}
					++currentParam;
				}
			}
		}
		// Parameters must be bound in the order the placeholders were appended. For UPDATE, that
		// is the changed columns first, then the non-null key values of originValues.
		return session.getConnection().prepareStatement(sb.toString());
	}

	/**
	 * A missing key or a null map gives 0.
	 */
	public static int getRowStatus(HashMap map, Object key) {
		if (key == null || map == null)
			return 0;
		if (map.containsKey(key)) {
			// Values in the map must be Integer, or this cast throws.
			return ((Integer) map.get(key)).intValue();
		}
		return 0;
	}

	/**
	 * true applies the application's look and feel; false applies the system look and feel.
	 * Failures are logged.
	 */
	public static void setLookAndFeel(boolean doSubstitution) {
		if (doSubstitution) {
			try {
				UIManager.setLookAndFeel(Manager.getLookAndFeel());
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			}
		} else {
			try {
				UIManager
						.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			}
		}
	}
	
	/**
	 * Returns the index of the first '\n' that ends a line holding only spaces (a blank line),
	 * searching forward or backward from startIndex, or -1 if there is none. Forward results start
	 * scanning just after the first newline found; backward scanning stops before index 0.
	 */
	private static int findNewline(String str, int startIndex, boolean forward) {
		if (str == null) {
			return -1;
		}
		String newline = "\n";
		String seek = null;
		int ret = -1;
		if (forward) {
			// Forward: ret moves to just after the first newline at or after startIndex, and the
			// scan for a blank line starts there.
			ret = str.indexOf(newline, startIndex);
			if (ret >= 0) {
				seek = newline;
				ret++;
			}
		} else {
			// Backward: the search starts at startIndex - 1, so a newline at startIndex itself is
			// not counted. A startIndex of 0 gives -1.
			ret = str.lastIndexOf(newline, startIndex - 1);
			if (ret >= 0) {
				seek = newline;
			}
		}
		if (ret < 0) {
			return ret;
		}
		boolean isSpaceOnly = true;
		char currentChar;
		if (forward) {
			for (int i = ret; i < str.length(); i++) {
				if ((currentChar = str.charAt(i)) == seek.charAt(0)) {
					if (isSpaceOnly)
						return i;
					isSpaceOnly = true;
				} else if (currentChar != ' ') {
					isSpaceOnly = false;
				}
			}
		} else {
			// Stepping back past the newline just found means that the newline closing the caret's
			// own line is not taken as a blank line.
			ret--;
			// The loop stops before index 0, so a newline at the very start is never returned
			// going backward.
			for (int i = ret; i > 0; i--) {
				if ((currentChar = str.charAt(i)) == seek.charAt(0)) {
					if (isSpaceOnly)
						return i;
					isSpaceOnly = true;
				} else if (currentChar != ' ') {
					isSpaceOnly = false;
				}
			}
		}
		return -1;
	}

	/**
	 * return a formatted line of text, given a complete string and a caret
	 * 
	 * @param str
	 *            a complete string of text
	 * @param caretPosition
	 *            the offset of the text where the caret is placed
	 * @return a line of text, formatted, that represents the location of the
	 *         caret within the string
	 */
	public static String getSQLBlock(String str, int caretPosition) {
		if (str == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// CRLF pairs are collapsed to a single '\n' first, and the caret is moved back by one for
		// each pair before it, so that it still indexes the same character in the normalized text.
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '\r') {
				if (i < str.length() - 1 && str.charAt(i + 1) == '\n') {
					if (i > 0 && i < caretPosition) {
						caretPosition--;
					}
					i++;
				}
				sb.append('\n');
			} else
				sb.append(str.charAt(i));
		}
		str = sb.toString();
		if (str.length() == 0) {
			return str;
		}
		// Clamping keeps the caret a valid index for charAt below; a caret at or past the end
		// points at the last character instead.
		if (caretPosition >= str.length()) {
			caretPosition = str.length() - 1;
		}
		boolean hasText = false;
		if (str != null) {
			String delim = "\n";
			int endLine = str.indexOf(delim, caretPosition);
			if (endLine < 0) {
				endLine = str.length();
			}
			// A caret at 0 searches from -1, which finds nothing, so the line starts at 0.
			int beginLine = str.lastIndexOf(delim, caretPosition - 1);
			if (beginLine >= 0) {
				beginLine++;
			} else {
				beginLine = 0;
			}
			if (str.substring(beginLine, endLine)
					.trim().length() > 0) {
				hasText = true;
			} else {
				hasText = false;
			}
		}
		int begin = 0, end = 0;
		// A caret on a line with text selects the whole paragraph around it, bounded by blank
		// lines on either side or by the ends of the text.
		if (hasText) {
			begin = findNewline(str, caretPosition, false);
			end = findNewline(str, caretPosition, true);
		} else {
			// When the caret sits on a blank line, the caret moves back to just after the last
			// non-blank character before it, and the text is taken from the previous blank line up
			// to that point.
			for (int i = caretPosition; i >= 0; i--) {
				if (str.charAt(i) != ' ' && str.charAt(i) != '\n') {
					caretPosition = i + 1;
					break;
				}
			}
			begin = findNewline(str, caretPosition, false);
			end = caretPosition;
		}
		// When there is no blank line before the caret, the block starts at the beginning of the
		// text.
		if (begin < 0) {
			begin = 0;
		}
		// When there is no blank line after the caret, the block ends at the last character.
		if (end < 0 || end >= str.length()) {
			end = str.length() - 1;
		}
		// Moves begin past the spaces and newlines that lead the block.
		for (int i = begin; i < end; i++) {
			if (str.charAt(i) != ' ' && str.charAt(i) != '\n') {
				begin = i;
				break;
			}
		}
		// end is an inclusive index until this loop, which turns it into the exclusive bound
		// substring needs. A block ending on the last character of the text then gets end equal to
		// its length.
		for (int i = end; i > begin; i--) {
			if (str.charAt(i) != ' ' && str.charAt(i) != '\n') {
				end = i + 1;
				break;
			}
		}
		return str.substring(begin, end);
	}
}
