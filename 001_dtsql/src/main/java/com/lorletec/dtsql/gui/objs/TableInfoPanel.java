/*
 * Shows the metadata of one database table in a vertical split. The top half is a two-column
 * property grid holding schema, table name, column count, row count and primary keys. The bottom
 * half is a read-only DDL text area. The constructor creates five label/value rows in tableData,
 * keyed 0 to 4 in the order they are added, and showTable writes into the value cells by those
 * same keys, so the two orders must stay in step. showTable finds the table's metadata through the
 * session's object tree, asks the session's database-specific helper for DDL, and counts rows
 * through Loader.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.NodeTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class TableInfoPanel extends JPanel {
	private static final long serialVersionUID = -8026414314780372959L;

	public static Dimension VGAP10 = new Dimension(1, 10);

	/**
	 * Outer key is the row index. Inner key 0 is the label cell and inner key 1 is the value cell.
	 * The same map is handed to PropertiesPanel below, and showTable later sets values on its
	 * cells.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> tableData = new HashMap<Integer, HashMap<Integer, MyCell>>();
	private GenTextArea ddlArea = new GenTextArea();
	/**
	 * Holds the catalog, schema and name of the table being shown, which getTableInfo uses as the
	 * lookup key.
	 */
	private TableInfo tbInfo = new TableInfo();
	/**
	 * Set by showTable and read by the helper methods, so stays null until the first showTable
	 * call.
	 */
	private Session session = null;

	public TableInfoPanel() {
		JSplitPane panel;

		setLayout(new BorderLayout());
		JPanel centerPanel = new JPanel(new BorderLayout());
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colValue = null;

		panel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		// Schema
		row = new HashMap<Integer, MyCell>();
		// Using the current size as the key numbers the rows 0, 1, 2 and so on. Schema is row 0.
		tableData.put(tableData.size(), row);
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(MSG.LABEL_SCHEMA_NAME,
				null, MSG.LABEL_SCHEMA_NAME), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(MSG.LABEL_SCHEMA_NAME,
				null, ""), false, null);
		// Value cells are display-only; the user cannot edit table metadata here.
		colValue.setEditable(false);
		row.put(0, colName);
		row.put(1, colValue);

		// Table
		row = new HashMap<Integer, MyCell>();
		tableData.put(tableData.size(), row);
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(MSG.LABEL_TABLE_NAME,
				null, MSG.LABEL_TABLE_NAME), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(MSG.LABEL_TABLE_NAME,
				null, ""), false, null);
		colValue.setEditable(false);
		row.put(0, colName);
		row.put(1, colValue);

		// Column Number
		row = new HashMap<Integer, MyCell>();
		tableData.put(tableData.size(), row);
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(MSG.LABEL_COLUMN_NUM,
				null, MSG.LABEL_COLUMN_NUM), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(MSG.LABEL_COLUMN_NUM,
				null, ""), false, null);
		colValue.setEditable(false);
		row.put(0, colName);
		row.put(1, colValue);

		// Row Number
		row = new HashMap<Integer, MyCell>();
		tableData.put(tableData.size(), row);
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(MSG.LABEL_ROW_NUM,
				null, MSG.LABEL_ROW_NUM), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(MSG.LABEL_ROW_NUM,
				null, ""), false, null);
		colValue.setEditable(false);
		row.put(0, colName);
		row.put(1, colValue);

		// Primary Keys
		row = new HashMap<Integer, MyCell>();
		tableData.put(tableData.size(), row);
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(MSG.LABEL_PRIMARY_KEYS,
				null, MSG.LABEL_PRIMARY_KEYS), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(MSG.LABEL_PRIMARY_KEYS,
				null, ""), false, null);
		colValue.setEditable(false);
		row.put(0, colName);
		row.put(1, colValue);

		PropertiesPanel tablePanel = new PropertiesPanel(this.tableData,
				MyCell.PROP_NAMES);
		tablePanel.setOpaque(true);

		centerPanel.add(tablePanel, BorderLayout.CENTER);

		panel.setTopComponent(centerPanel);

		centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
		JLabel label = new JLabel(MSG.LABEL_TABLE_DDL);
		labelPanel.add(label);
		labelPanel.add(Box.createHorizontalGlue());
		centerPanel.add(labelPanel);
		ddlArea.setEditable(false);
		centerPanel.add(ddlArea.getTextScrollPanel());

		panel.setDividerSize(5);
		panel.setBottomComponent(centerPanel);
		// Places the divider 120 px down, giving the five-row property grid its height over the
		// DDL area.
		panel.setDividerLocation(120);
		add(panel, BorderLayout.CENTER);
	}

	public void showTable(Session session, String catalog, String schema,
			String table) {
		// Stored first because getTableInfo, getTableDDL and getRowCount all read this field.
		this.session = session;
		tbInfo.setTableCatalog(catalog);
		tbInfo.setTableSchema(schema);
		tbInfo.setName(table);
		TableInfo tableInfo = getTableInfo();
		HashMap<Integer, MyCell> row = null;
		// Stays 0 when no metadata is found, for example with no session or a null table name.
		int numCol = tableInfo == null ? 0 : tableInfo.getColumnsInfo().size();

		ddlArea.setText(getTableDDL(tableInfo));
		// Moves the caret to the start so the DDL view opens scrolled to the top.
		ddlArea.setCaretPosition(0);
		row = tableData.get(0);
		if (row != null && row.get(1) != null)
			row.get(1).setValue((schema == null) ? "" : schema);

		row = tableData.get(1);
		if (row != null && row.get(1) != null)
			row.get(1).setValue((table == null) ? "" : table);

		row = tableData.get(2);
		if (row != null && row.get(1) != null)
			row.get(1).setValue(String.valueOf(numCol));

		row = tableData.get(3);
		// A row count is fetched on every showTable call. It is 0 when there is no session.
		if (row != null && row.get(1) != null)
			row.get(1).setValue(String.valueOf(getRowCount(schema, table)));

		row = tableData.get(4);
		if (row != null && row.get(1) != null)
			row.get(1).setValue(getPrimaryKeys(tableInfo));
	}

	private int getRowCount(String schema, String table) {
		if (session == null)
			return 0;
		return Loader.getRowCount(session, schema, table);
	}

	/**
	 * Returns null when no table name is set, or when the session or its root tree node is
	 * missing. Otherwise it looks the table up by catalog, schema and name as a table node.
	 */
	private TableInfo getTableInfo() {
		if (tbInfo.getName() == null)
			return null;
		if (session == null || session.getRootNode() == null)
			return null;
		return NodeTools.getTableInfo(session, tbInfo
				.getTableCatalog(), tbInfo.getTableSchema(), tbInfo.getName(),
				STreeNode.NODE_TABLE);
	}

	/**
	 * Empty text when no metadata exists. A non-null tableInfo comes only from getTableInfo, which
	 * requires a session, so session is set here.
	 */
	private String getTableDDL(TableInfo tableInfo) {
		if (tableInfo == null)
			return "";
		return session.getDbSubData().getTableDDL(session, tableInfo);
	}

	/**
	 * Uses the first constraint whose type equals "Primary Key", ignoring case, and joins its key
	 * columns in stored order. For example, keys ID and CODE give "ID, CODE". Returns an empty
	 * string when there is no metadata, no constraints, or no primary key constraint.
	 */
	private String getPrimaryKeys(TableInfo tableInfo) {
		if (tableInfo == null || tableInfo.getConstraintsInfo().size() == 0)
			return "";
		for (Iterator<ConstraintInfo> iter = tableInfo.getConstraintsInfo()
				.iterator(); iter.hasNext();) {
			ConstraintInfo info = iter.next();
			if ("Primary Key".equalsIgnoreCase(info.getConstraintType())) {
				StringBuffer b = new StringBuffer();
				for (int i = 0; i < info.getConstraintKeyVec().size(); i++) {
					if (i > 0)
						b.append(", ");
					ConstraintKeyInfo cki = info.getConstraintKeyVec().get(i);
					b.append(cki.getColumnName());
				}
				return b.toString();
			}
		}
		return "";
	}
}
