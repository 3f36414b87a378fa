/*
 * Spreads one array of keywords over a three-column table, filling each row left to right before
 * moving to the next.
 */
package com.lorletec.dtsql.metadata.view;

import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public final class KeywordsPanel extends JPanel {
	private String[] columnNames = { "Keyword1", "Keyword2", "Keyword3" };

	public KeywordsPanel() {
		setLayout(new BorderLayout());
	}

	public final void populate(String[] strArr) {
		Vector nodes = new Vector();

		// Three keywords per row
		int rowCount = strArr == null ? 0 : (strArr.length + 2) / 3;

		// Adding 2 before dividing rounds up: 7 keywords give (7+2)/3 = 3 rows. A null array gives
		// no rows, so the loop never reads strArr in that case.
		for (int i = 0; i < rowCount; i++) {
			String[] strings = new String[3];

			// Index i*3+c picks the keyword for column c; with 7 keywords, the last row holds
			// keyword 6 and two blank cells.
			if (i * 3 < strArr.length) {
				strings[0] = " " + strArr[i * 3];
			} else {
				strings[0] = " ";
			}

			if (i * 3 + 1 < strArr.length) {
				strings[1] = " " + strArr[i * 3 + 1];
			} else {
				strings[1] = " ";
			}

			if (i * 3 + 2 < strArr.length) {
				strings[2] = " " + strArr[i * 3 + 2];
			} else {
				strings[2] = " ";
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
		add(table.getTableHeader(), "First");
	}

	@Override
	public final String toString() {
		return "Keywords";
	}

}
