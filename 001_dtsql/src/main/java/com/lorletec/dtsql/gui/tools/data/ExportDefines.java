/*
 * Holds the fixed choices offered by the export screens: file types, column delimiter names,
 * statement separators, SQL block markers, quote styles and LOB handling options. For each file
 * type it also builds a table of which settings apply, indexed by the EN_ constants. Every such
 * table has fifteen entries, one for each index from 0 to 14. Each table is filled once, when the
 * interface is initialized.
 */
package com.lorletec.dtsql.gui.tools.data;

/**
 * definitions for export.
 * 
 */
public interface ExportDefines {
	public static final String CSV = "CSV";
	public static final String HTML = "HTML";
	public static final String SQL = "SQL";
	public static final String XML = "XML";
	public static final String XLS = "XLS";
	public static final String FIX = "FIX";
	public static final String PDF = "PDF";

	/**
	 * Lists six of the seven type names. FIX is defined and has its own enable table, but it is
	 * not in this list.
	 */
	public static final String[] TYPES = new String[] { CSV, HTML, SQL, XML, XLS, PDF };

	public static final String COMMA = "COMMA";
	public static final String TAB = "TAB";
	public static final String SPACE = "SPACE";
	public static final String VERTICAL = "VERTICAL LINE";

	/**
	 * These are display names rather than the characters themselves; ExportData keeps the
	 * delimiter as a char, with a default of ','.
	 */
	public static final String[] COLUMN_DELIMITED = new String[] { COMMA, TAB, SPACE, VERTICAL };

	public static final String SEMICOLON = ";";
	public static final String SLASH = "/";
	public static final String SEP_GO = "GO";

	public static final String[] STAT_SEPERATORS = new String[] { SEMICOLON, SLASH, SEP_GO };

	public static final String SQL_BLOCK_START_1 = "--/";
	public static final String SQL_BLOCK_START_2 = "@delimiter //;";
	public static final String SQL_BLOCK_START_3 = "DELIMITER //";

	/**
	 * Start and end markers are listed in the same order, so index 0 of this array and of
	 * SQL_BLOCK_END holds the _1 pair, index 1 the _2 pair, and so on.
	 */
	public static final String[] SQL_BLOCK_START = new String[] { SQL_BLOCK_START_1, SQL_BLOCK_START_2,
			SQL_BLOCK_START_3 };

	public static final String SQL_BLOCK_END_1 = "/";
	public static final String SQL_BLOCK_END_2 = "@delimiter ;//";
	public static final String SQL_BLOCK_END_3 = "DELIMITER ;";

	public static final String[] SQL_BLOCK_END = new String[] { SQL_BLOCK_END_1, SQL_BLOCK_END_2, SQL_BLOCK_END_3 };

	public static final String QUOTE_NONE = "NONE";
	public static final String QUOTE_SINGLE = "SINGLE";
	public static final String QUOTE_DOUBLE = "DOUBLE";

	public static final String[] QUOTES = new String[] { QUOTE_NONE, QUOTE_SINGLE, QUOTE_DOUBLE };

	/**
	 * BLANK comes first in both lists and is ExportData's default for both options.
	 * resetDataFormat restores it for BLOB only. Only the BLOB list offers HEX and BASE64.
	 */
	public static final String[] BLOB = new String[] { "BLANK", "SIZE", "VALUE", "HEX", "BASE64", "FILE" };
	public static final String[] CLOB = new String[] { "BLANK", "SIZE", "VALUE", "FILE" };

	/**
	 * These are positions in the boolean tables below. Each table is sized 15 to cover 0 through
	 * EN_ALL_IN_ONE, so adding a constant past 14 means enlarging every table.
	 */
	public static final int EN_COLUMN_DELIMITED = 0;
	public static final int EN_ROW_DELIMITED = 1;
	public static final int EN_QUOTE_TEXT = 2;
	public static final int EN_CLOB = 3;
	public static final int EN_BLOB = 4;
	public static final int EN_NULL = 5;
	public static final int EN_TIMESTAMP = 6;
	public static final int EN_DATE = 7;
	public static final int EN_TIME = 8;
	public static final int EN_INCLUDE_STAT = 9;
	public static final int EN_STAT_SEP = 10;
	public static final int EN_INCLUDE_COL_NAME = 11;
	public static final int EN_ROW_INDEX = 12;
	public static final int EN_ESCAPE = 13;
	public static final int EN_ALL_IN_ONE = 14;

	/**
	 * Entries a builder does not set stay false, Java's default, so a setting is enabled only
	 * where its index is set explicitly. For example, CSV_ENABLES[EN_ROW_INDEX] is false while
	 * HTML_ENABLES[EN_ROW_INDEX] is true.
	 */
	public static final boolean[] CSV_ENABLES = csvEnables();
	public static final boolean[] HTML_ENABLES = htmlEnables();
	public static final boolean[] SQL_ENABLES = sqlEnables();
	public static final boolean[] XML_ENABLES = xmlEnables();
	public static final boolean[] XLS_ENABLES = xlsEnables();
	public static final boolean[] FIX_ENABLES = fixEnables();
	public static final boolean[] PDF_ENABLES = pdfEnables();

	static boolean[] csvEnables() {
		boolean[] b = new boolean[15];
		b[EN_COLUMN_DELIMITED] = true;
		b[EN_ROW_DELIMITED] = true;
		b[EN_QUOTE_TEXT] = true;
		b[EN_CLOB] = true;
		b[EN_BLOB] = true;
		b[EN_NULL] = true;
		b[EN_TIMESTAMP] = true;
		b[EN_DATE] = true;
		b[EN_TIME] = true;
		b[EN_INCLUDE_COL_NAME] = true;
		return b;
	}

	static boolean[] htmlEnables() {
		boolean[] b = new boolean[15];
		b[EN_QUOTE_TEXT] = true;
		b[EN_CLOB] = true;
		b[EN_BLOB] = true;
		b[EN_NULL] = true;
		b[EN_TIMESTAMP] = true;
		b[EN_DATE] = true;
		b[EN_TIME] = true;
		b[EN_INCLUDE_COL_NAME] = true;
		b[EN_ROW_INDEX] = true;
		return b;
	}

	/**
	 * SQL output enables only LOB handling, statement inclusion, the statement separator and
	 * escaping; delimiters, null text and date formats stay off.
	 */
	static boolean[] sqlEnables() {
		boolean[] b = new boolean[15];
		b[EN_CLOB] = true;
		b[EN_BLOB] = true;
		b[EN_INCLUDE_STAT] = true;
		b[EN_STAT_SEP] = true;
		b[EN_ESCAPE] = true;
		return b;
	}

	static boolean[] xmlEnables() {
		boolean[] b = new boolean[15];
		b[EN_CLOB] = true;
		b[EN_BLOB] = true;
		b[EN_NULL] = true;
		b[EN_TIMESTAMP] = true;
		b[EN_DATE] = true;
		b[EN_TIME] = true;
		return b;
	}

	static boolean[] xlsEnables() {
		boolean[] b = new boolean[15];
		b[EN_CLOB] = true;
		b[EN_BLOB] = true;
		b[EN_NULL] = true;
		b[EN_TIMESTAMP] = true;
		b[EN_DATE] = true;
		b[EN_TIME] = true;
		b[EN_INCLUDE_COL_NAME] = true;
		b[EN_ALL_IN_ONE] = true;
		return b;
	}

	/**
	 * Sets exactly the same ten entries as csvEnables.
	 */
	static boolean[] fixEnables() {
		boolean[] b = new boolean[15];
		b[EN_COLUMN_DELIMITED] = true;
		b[EN_ROW_DELIMITED] = true;
		b[EN_QUOTE_TEXT] = true;
		b[EN_CLOB] = true;
		b[EN_BLOB] = true;
		b[EN_NULL] = true;
		b[EN_TIMESTAMP] = true;
		b[EN_DATE] = true;
		b[EN_TIME] = true;
		b[EN_INCLUDE_COL_NAME] = true;
		return b;
	}

	static boolean[] pdfEnables() {
		boolean[] b = new boolean[15];
		b[EN_QUOTE_TEXT] = true;
		b[EN_CLOB] = true;
		b[EN_BLOB] = true;
		b[EN_NULL] = true;
		b[EN_TIMESTAMP] = true;
		b[EN_DATE] = true;
		b[EN_TIME] = true;
		b[EN_ROW_INDEX] = true;
		return b;
	}

}
