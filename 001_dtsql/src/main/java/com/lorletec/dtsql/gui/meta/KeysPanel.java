/*
 * Shows a database's keyword list in a three-column table, filling each row left to right with
 * consecutive keywords. updateUI builds the rows and puts the table and its header straight onto
 * the panel.
 */
package com.lorletec.dtsql.gui.meta;

import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class KeysPanel extends JPanel {
	private static final long serialVersionUID = -3653626147250058343L;

	private String[] colNames = { "Keyword1", "Keyword2", "Keyword3" };

	public KeysPanel() {
		super();
		setLayout(new BorderLayout());
	}

	public void updateUI(String[] keys) {
		Vector<Object[]> data = new Vector<Object[]>();
		// This is the ceiling of length/3: 7 keywords give (7+2)/3 = 3 rows. A null array gives 0
		// rows, so the loop never reads keys.length.
		int rowNum = keys == null ? 0 : (keys.length + 2) / 3;
		Object[] row = null;
		for (int i = 0; i < rowNum; i++) {
			row = new String[3];
			// Row i takes positions i*3, i*3+1 and i*3+2 of the flat array, and slots past the end
			// hold " ". With 7 keywords the last row is keys[6], " ", " ".
			if (i * 3 + 0 < keys.length) row[0] = new StringBuilder(" ").append(keys[i * 3 + 0]).toString();
			else row[0] = " ";
			if (i * 3 + 1 < keys.length) row[1] = new StringBuilder(" ").append(keys[i * 3 + 1]).toString();
			else row[1] = " ";
			if (i * 3 + 2 < keys.length) row[2] = new StringBuilder(" ").append(keys[i * 3 + 2]).toString();
			else row[2] = " ";
			data.add(row);
		}
		ResultTableModel tModel = new ResultTableModel(data, colNames, null);
		MyTable table = new MyTable(tModel);
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		tModel.resizeColumnWidth(table, null, colNames, null, false);
		add(BorderLayout.CENTER, table);
		add(table.getTableHeader(), BorderLayout.PAGE_START);
	}

	@Override
	public String toString() {
		return "Keywords";
	}
}
