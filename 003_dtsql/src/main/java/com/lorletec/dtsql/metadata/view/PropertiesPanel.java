/*
 * Lists the entries of a TreeMap as Name/Value rows in the map's key order, in a table added
 * straight to the panel with its header on top.
 */
package com.lorletec.dtsql.metadata.view;

import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;

import java.awt.BorderLayout;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public final class PropertiesPanel extends JPanel {
	private String[] columnNames = { "Name", "Value" };

	public PropertiesPanel() {
		setLayout(new BorderLayout());
	}

	public final void populate(TreeMap<?, ?> treeMap) {
		Vector nodes = new Vector();
		TreeMap map = treeMap;

		// A null or empty map leaves nodes empty, giving a table with headers only.
		if (map != null && map.size() > 0) {
			Object[] props = map.keySet().toArray();

			for (int i = 0; i < props.length; i++) {
				String prop = " " + props[i].toString();
				// Values are cast to String, so the map must hold String values; each cell gets a
				// leading space.
				String value = " " + (String) map.get(props[i]);
				String[] strings = new String[2];
				strings[0] = prop;
				strings[1] = value;
				nodes.add(strings);
			}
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
		return "Properties";
	}

}
