/*
 * Shows one row per FormField in a fifteen-column table inside a scroll pane. populate reads each
 * field's getters into strings that start with a space, turns the width code into a type label
 * through a map it builds on first use, and orders the rows by their first cell. It then swaps a
 * newly configured table into the scroll pane. The map is kept on the instance, so later populate
 * calls reuse it.
 */
package com.lorletec.dtsql.metadata.view;

import com.lorletec.dtsql.model.FormField;
import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public final class DataTypesPanel extends JPanel {
	private String[] columnNames = { "Data Type", "SQL Type", "Precision",
			"Literal Prefix", "Literal Suffix ", "Create Params", "Nullable",
			"Case Sensitive", "Searchable ", "Unsigned", "Fixed Prec Scale",
			"Auto Increment", "Local Type Name", "Min Scale", "Max Scale" };
	/**
	 * One width per entry of columnNames, in the same order; both arrays have fifteen entries and
	 * are passed together to configureTable.
	 */
	private int[] columnWidths = { 160, 160, 120, 120, 120, 200, 120, 120, 120, 120, 120,
			120, 160, 120, 120 };

	/**
	 * Maps Integer codes to labels that carry the code in parentheses; it stays null until the
	 * first non-null field reaches populate.
	 */
	private HashMap typeNames;

	private JScrollPane scrollPane = new JScrollPane();

	public DataTypesPanel() {
		setLayout(new BorderLayout());
		add("Center", scrollPane);
	}

	/**
	 * Each call builds a new model and table from source and replaces whatever the scroll pane
	 * showed before; an empty Vector gives an empty table.
	 */
	public final void populate(Vector source) {
		Vector nodes = new Vector();

		for (int l = 0; l < source.size(); l++) {
			String[] strings = new String[columnNames.length];

			FormField parm;
			// A null element is skipped, so the table can have fewer rows than source has
			// elements.
			if ((parm = (FormField) source.elementAt(l)) != null) {
				strings[0] = " " + parm.getCaption();

				StringBuilder builder = new StringBuilder(" ");
				int w = parm.getWidth();
				// Lazily build the names of the JDBC type codes
				if (typeNames == null) {
					typeNames = new HashMap();
					typeNames.put(Integer.valueOf(-7), "BIT(-7)");
					typeNames.put(Integer.valueOf(-6), "TINYINT(-6)");
					typeNames.put(Integer.valueOf(5), "SMALLINT(5)");
					typeNames.put(Integer.valueOf(4), "INTEGER(4)");
					typeNames.put(Integer.valueOf(-5), "BIGINT(-5)");
					typeNames.put(Integer.valueOf(6), "FLOAT(6)");
					typeNames.put(Integer.valueOf(7), "REAL(7)");
					typeNames.put(Integer.valueOf(8), "DOUBLE(8)");
					typeNames.put(Integer.valueOf(2), "NUMERIC(2)");
					typeNames.put(Integer.valueOf(3), "DECIMAL(3)");
					typeNames.put(Integer.valueOf(1), "CHAR(1)");
					typeNames.put(Integer.valueOf(12), "VARCHAR(12)");
					typeNames.put(Integer.valueOf(-1), "LONGVARCHAR(-1)");
					typeNames.put(Integer.valueOf(91), "DATE(91)");
					typeNames.put(Integer.valueOf(92), "TIME(92)");
					typeNames.put(Integer.valueOf(93), "TIMESTAMP(93)");
					typeNames.put(Integer.valueOf(-2), "BINARY(-2)");
					typeNames.put(Integer.valueOf(-3), "VARBINARY(-3)");
					typeNames.put(Integer.valueOf(-4), "LONGVARBINARY(-4)");
					typeNames.put(Integer.valueOf(0), "NULL(0)");
					typeNames.put(Integer.valueOf(1111), "OTHER(1111)");
					typeNames.put(Integer.valueOf(2000), "JAVA_OBJECT(2000)");
					typeNames.put(Integer.valueOf(2001), "DISTINCT(2001)");
					typeNames.put(Integer.valueOf(2002), "STRUCT(2002)");
					typeNames.put(Integer.valueOf(2003), "ARRAY(2003)");
					typeNames.put(Integer.valueOf(2004), "BLOB(2004)");
					typeNames.put(Integer.valueOf(2005), "CLOB(2005)");
					typeNames.put(Integer.valueOf(2006), "REF(2006)");
					typeNames.put(Integer.valueOf(70), "DATALINK(70)");
					typeNames.put(Integer.valueOf(16), "BOOLEAN(16)");
					typeNames.put(Integer.valueOf(-8), "ROWID(-8)");
					typeNames.put(Integer.valueOf(-15), "NCHAR(-15)");
					typeNames.put(Integer.valueOf(-9), "NVARCHAR(-9)");
					typeNames.put(Integer.valueOf(-16), "LONGNVARCHAR(-16)");
					typeNames.put(Integer.valueOf(2011), "NCLOB(2011)");
					typeNames.put(Integer.valueOf(2009), "SQLXML(2009)");
				}
				// A code missing from the map falls back to OTHER(1111); for example a width of 12
				// gives " VARCHAR(12)", while 99 gives " OTHER(1111)".
				strings[1] = builder.append((String) typeNames.get(Integer.valueOf(w)) == null ? "OTHER(1111)" : (String) typeNames.get(Integer.valueOf(w))).toString();

				strings[2] = " " + String.valueOf(parm.getHeight());
				strings[3] = " " + parm.getFormat();
				strings[4] = " " + parm.getUnit();
				strings[5] = " " + parm.getMask();

				short s;
				// A precision value of 0 shows No, 2 shows Unknown and any other value shows Yes.
				strings[6] = " "
				+ ((s = parm.getPrecision()) == 0 ? "No" : s == 2 ? "Unknown" : "Yes");

				strings[7] = " " + ((parm.isNullable()) ? "Yes" : "No");

				// A decimals value of 0 shows No, 12 and 2 show the two qualified Yes texts, and
				// anything else shows plain Yes.
				strings[8] = " "
				+ ((s = parm.getDecimals()) == 0 ? "No" : s == 12 ? "Yes(Only with WHERE..LIKE)" : s == 2 ? "Yes(except for WHERE..LIKE)"
				: "Yes");

				strings[9] = " " + ((parm.isVisible()) ? "Yes" : "No");
				strings[10] = " " + ((parm.isReadOnly()) ? "Yes" : "No");
				strings[11] = " " + ((parm.isRequired()) ? "Yes" : "No");
				strings[12] = " " + parm.getTooltip();
				strings[13] = " " + String.valueOf(parm.getMinLength());
				strings[14] = " " + String.valueOf(parm.getMaxLength());
				nodes.add(strings);
			}
		}
		// Sort the rows by the first column, ignoring case
		for (int j = 0; j < nodes.size(); j++) {
			// nodeData1 holds the smallest first cell found so far for position j; each later row
			// that sorts before it is swapped into j, so after the inner loop position j holds the
			// least of the remaining rows.
			Object[] nodeData1 = (Object[]) nodes.elementAt(j);

			for (int k = j + 1; k < nodes.size(); k++) {
				Object[] nodeData2 = (Object[]) nodes.elementAt(k);

				if (nodeData1[0] != null && nodeData2[0] != null
						&& nodeData1[0].toString()
								.compareToIgnoreCase(nodeData2[0].toString()) > 0) {
					// Removing k before j keeps index j valid, since k is always greater than j;
					// the two inserts then put the rows back at swapped positions. Example: rows
					// "b","a" at j=0, k=1 become "a","b".
					nodes.remove(k);
					nodes.remove(j);
					nodes.insertElementAt(nodeData2, j);
					nodes.insertElementAt(nodeData1, k);
					// Later comparisons in this pass must use the row now at j, not the one just
					// moved out to k.
					nodeData1 = nodeData2;
				}
			}
		}

		ParamTableModel model = new ParamTableModel(nodes, columnNames, null);
		ResultTable table = new ResultTable(model);
		// The row sorter lets the user re-sort by any column, starting from the order set above.
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		model.configureTable(table, columnWidths, columnNames, false);
		scrollPane.setViewportView(table);
	}

	@Override
	public final String toString() {
		return "DataTypes";
	}

}
