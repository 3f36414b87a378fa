/*
 * Lays four lists of function names side by side as the columns of one table, one name per cell,
 * and pads shorter lists with blank cells. populate does all the work, then adds the table and its
 * header to the panel.
 */
package com.lorletec.dtsql.metadata.view;

import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public final class FunctionsPanel extends JPanel {
	private String[] columnNames = { "Numeric Functions", "String Functions",
			"System Functions", "Time and Date Functions" };

	public FunctionsPanel() {
		setLayout(new BorderLayout());
	}

	public final void populate(String[] numericFunctions, String[] stringFunctions,
			String[] systemFunctions, String[] timeDateFunctions) {
		Vector nodes = new Vector();

		// Row count is the length of the longest list
		int i = numericFunctions == null ? 0 : numericFunctions.length;
		// A null list counts as length zero. For example, three numeric and five string names give
		// five rows.
		if (stringFunctions != null && stringFunctions.length > i)
			i = stringFunctions.length;
		if (systemFunctions != null && systemFunctions.length > i)
			i = systemFunctions.length;
		if (timeDateFunctions != null && timeDateFunctions.length > i)
			i = timeDateFunctions.length;

		for (int j = 0; j < i; j++) {
			String[] strings = new String[4];
			// Rows past the end of a list get a single-space cell; in the example above, rows 3
			// and 4 have blank numeric cells.
			if (numericFunctions != null && numericFunctions.length > j) {
				strings[0] = " " + numericFunctions[j];
			} else {
				strings[0] = " ";
			}

			if (stringFunctions != null && stringFunctions.length > j) {
				strings[1] = " " + stringFunctions[j];
			} else {
				strings[1] = " ";
			}

			if (systemFunctions != null && systemFunctions.length > j) {
				strings[2] = " " + systemFunctions[j];
			} else {
				strings[2] = " ";
			}

			if (timeDateFunctions != null && timeDateFunctions.length > j) {
				strings[3] = " " + timeDateFunctions[j];
			} else {
				strings[3] = " ";
			}
			nodes.add(strings);
		}
		ParamTableModel model = new ParamTableModel(nodes, columnNames, null);
		ResultTable table = new ResultTable(model);
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		model.configureTable(table, null, columnNames, false);

		add("Center", table);
		// The table sits directly in the panel rather than in a scroll pane, so its header is
		// added on its own at the top.
		add(table.getTableHeader(), "First");
	}

	@Override
	public final String toString() {
		return "Functions";
	}

}
