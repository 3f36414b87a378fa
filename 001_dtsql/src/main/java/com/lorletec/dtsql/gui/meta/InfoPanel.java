/*
 * Shows fixed name/value rows describing the connected database and driver. The constructor builds
 * one row per TEXT label, leaves the value column empty, and keeps the model. Callers fill in
 * values later through setValue, using the INDEX_ constants as row numbers. Each INDEX_ constant
 * must equal the position of its label in TEXT.
 */
package com.lorletec.dtsql.gui.meta;

import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class InfoPanel extends JPanel {
	private static final long serialVersionUID = 1810513543017631394L;

	/**
	 * Row indices from 0 to 15, one for each of the 16 TEXT labels and in the same order.
	 */
	public static final int INDEX_DB_PRODUCT = 0;
	public static final int INDEX_DB_VERSION = 1;
	public static final int INDEX_DB_MAJ_VERSION = 2;
	public static final int INDEX_DB_MIN_VERSION = 3;
	public static final int INDEX_DRIVER_NAME = 4;
	public static final int INDEX_DRIVER_VERSION = 5;
	public static final int INDEX_DRIVER_MAJ_VERSION = 6;
	public static final int INDEX_DRIVER_MIN_VERSION = 7;
	public static final int INDEX_JDBC_MAJ_VERSION = 8;
	public static final int INDEX_JDBC_MIN_VERSION = 9;
	public static final int INDEX_DB_URL = 10;
	public static final int INDEX_DB_ID = 11;
	public static final int INDEX_CAT_SEPERATOR = 12;
	public static final int INDEX_CAT_TERM = 13;
	public static final int INDEX_SCHEMA_TERM = 14;
	public static final int INDEX_MAX_SCHEMA_NAME_LEN = 15;

	private String[] colNames = { "Name", "Value" };

	/**
	 * Row labels. Their order defines which row each INDEX_ constant refers to.
	 */
	public static final String[] TEXT = { "Database", "Database Version", "Database Major Version", "Database Minor Version", "Driver Name",
	      "Driver Version", "Driver Major Version", "Driver Minor VErsion", "JDBC Major Version", "JDBC Minor Version", "Database URL", "User Id",
	      "Catalog Seperator", "Catalog Term", "Schema Term", "Max Schema Name Length" };

	public static final int[] SPACES = { 11 };

	/**
	 * Kept in a field so that setValue writes into the same model the table displays.
	 */
	private ResultTableModel tModel = null;

	public InfoPanel() {
		super();
		Vector<Object[]> data = parseData();
		tModel = new ResultTableModel(data, colNames, null);
		MyTable table = new MyTable(tModel);
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		tModel.resizeColumnWidth(table, null, colNames, null, false);
		setLayout(new BorderLayout());
		add(table.getTableHeader(), BorderLayout.PAGE_START);
		add(BorderLayout.CENTER, table);
	}

	/**
	 * Produces 16 two-cell rows. Column 0 holds the label with a leading space, and column 1 stays
	 * null until setValue writes it.
	 */
	private Vector<Object[]> parseData() {
		Vector<Object[]> data = new Vector<Object[]>();
		for (int i = 0; i < TEXT.length; i++) {
			String[] values = new String[2];
			values[0] = new StringBuilder(" ").append(TEXT[i]).toString();
			data.add(values);
		}
		return data;
	}

	/**
	 * Converts the number with String.valueOf (e.g. 8 becomes "8") and then goes through the same
	 * checks as the String version.
	 */
	public void setValue(int index, long value) {
		setValue(index, String.valueOf(value));
	}

	public void setValue(int index, String value) {
		// An out-of-range index or a null value is ignored without throwing.
		if (index < 0 || index >= TEXT.length || value == null) return;
		// Writes into column 1 of the given row, with a leading space to match the label column.
		tModel.setValueAt(new StringBuilder(" ").append(value).toString(), index, 1);
	}

	@Override
	public String toString() {
		return "Database";
	}
}
