/*
 * Shows a fixed two-column Name/Value table whose sixteen names come from ROW_NAMES. The table
 * model is built once in the constructor, and setValue or setLongValue later fill the Value cells
 * by row index.
 */
package com.lorletec.dtsql.metadata.view;

import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public final class DatabasePanel extends JPanel {
	/**
	 * The order here defines the row index callers pass to setValue.
	 */
	public static final String[] ROW_NAMES = { "Database", "Database Version",
			"Database Major Version", "Database Minor Version", "Driver Name",
			"Driver Version", "Driver Major Version", "Driver Minor VErsion",
			"JDBC Major Version", "JDBC Minor Version", "Database URL",
			"User Id", "Catalog Seperator", "Catalog Term", "Schema Term",
			"Max Schema Name Length" };
	private String[] columnNames = { "Name", "Value" };

	private ParamTableModel model = null;

	public DatabasePanel() {
		Vector nodes = createRows();
		model = new ParamTableModel(nodes, columnNames, null);
		ResultTable table = new ResultTable(model);
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		model.configureTable(table, null, columnNames, false);
		setLayout(new BorderLayout());
		// The table is not in a scroll pane, so its header has to be added to the panel separately
		// to be visible.
		add(table.getTableHeader(), "First");
		add("Center", table);
	}

	// One row per property name, values are filled in later
	private static Vector createRows() {
		Vector nodes = new Vector();

		// Sixteen matches ROW_NAMES.length; the value cell of each row starts null.
		for (int i = 0; i < 16; i++) {
			String[] strings = new String[2];
			strings[0] = " " + ROW_NAMES[i];
			nodes.add(strings);
		}
		return nodes;
	}

	public final void setLongValue(int row, long value) {
		setValue(row, String.valueOf(value));
	}

	public final void setValue(int row, String value) {
		// Rows outside 0 to 15 and null values are ignored, so such calls change nothing and throw
		// nothing.
		if (row >= 0 && row < 16 && value != null)
			model.setValueAt(" " + value, row, 1);
	}

	@Override
	public final String toString() {
		return "Database";
	}

	static {
		(new int[1])[0] = 11;
	}

}
