/*
 * Shows the name/value pairs of a TreeMap as a two-column table. updateUI has parseData turn each
 * entry into a row, then places the table and its header directly on the panel.
 */
package com.lorletec.dtsql.gui.meta;

import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;

import java.awt.BorderLayout;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class PropertiesPanel extends JPanel {
	private static final long serialVersionUID = 3562894773323775822L;
	private String[] colNames = { "Name", "Value" };

	public PropertiesPanel() {
		super();
		setLayout(new BorderLayout());
	}

	public void updateUI(TreeMap<String, String> treeMap) {
		Vector<Object[]> data = parseData(treeMap);
		ResultTableModel tModel = new ResultTableModel(data, colNames, null);
		MyTable table = new MyTable(tModel);
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		tModel.resizeColumnWidth(table, null, colNames, null, false);
		add(BorderLayout.CENTER, table);
		add(table.getTableHeader(), BorderLayout.PAGE_START);
	}

	private Vector<Object[]> parseData(TreeMap<String, String> treeMap) {
		Vector<Object[]> data = new Vector<Object[]>();
		// A null or empty map produces an empty table rather than an error.
		if (treeMap == null || treeMap.size() <= 0) return data;
		// TreeMap's key set iterates in ascending key order, so the rows start out sorted by name.
		Object[] keys = treeMap.keySet().toArray();
		String[] values = null;
		for (int i = 0; i < keys.length; i++) {
			values = new String[2];
			values[0] = new StringBuilder(" ").append(keys[i].toString()).toString();
			// Each value is looked up by its key and gets a leading space, the same as the name.
			values[1] = new StringBuilder(" ").append(treeMap.get(keys[i])).toString();
			data.add(values);
		}
		return data;
	}

	@Override
	public String toString() {
		return "Properties";
	}
}
