/*
 * Shows the function names a database reports in a single-selection table with one column per
 * category: numeric, string, system, and time and date. updateUI lines the four arrays up by
 * index, so row i holds the i-th name of each category. The table and its header are placed
 * directly on the panel, with no scroll pane.
 */
package com.lorletec.dtsql.gui.meta;

import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class FunctionsPanel extends JPanel {
	private static final long serialVersionUID = 5365721975342878673L;

	private String[] colNames = { "Numeric Functions", "String Functions", "System Functions", "Time and Date Functions" };

	public FunctionsPanel() {
		super();
		setLayout(new BorderLayout());
	}

	public void updateUI(String[] nums, String[] strs, String[] syss, String[] times) {
		Vector<Object[]> data = new Vector<Object[]>();
		// The row count is the length of the longest non-null array, and a null array counts as
		// empty. For example, 3 numeric and 5 string names give 5 rows.
		int maxRow = nums == null ? 0 : nums.length;
		if (strs != null && strs.length > maxRow) maxRow = strs.length;
		if (syss != null && syss.length > maxRow) maxRow = syss.length;
		if (times != null && times.length > maxRow) maxRow = times.length;
		Object[] row = null;
		for (int i = 0; i < maxRow; i++) {
			row = new String[4];
			// Past the end of a shorter or null array the cell is a single space. In the example
			// above, rows 3 and 4 show " " in the numeric column.
			if (nums != null && nums.length > i) row[0] = new StringBuilder(" ").append(nums[i]).toString();
			else row[0] = " ";
			if (strs != null && strs.length > i) row[1] = new StringBuilder(" ").append(strs[i]).toString();
			else row[1] = " ";
			if (syss != null && syss.length > i) row[2] = new StringBuilder(" ").append(syss[i]).toString();
			else row[2] = " ";
			if (times != null && times.length > i) row[3] = new StringBuilder(" ").append(times[i]).toString();
			else row[3] = " ";
			data.add(row);
		}
		ResultTableModel tModel = new ResultTableModel(data, colNames, null);
		MyTable table = new MyTable(tModel);
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		tModel.resizeColumnWidth(table, null, colNames, null, false);
		add(BorderLayout.CENTER, table);
		// The table is not inside a scroll pane, so its header has to be added separately at the
		// top.
		add(table.getTableHeader(), BorderLayout.PAGE_START);
	}

	@Override
	public String toString() {
		return "Functions";
	}
}
