/*
 * Builds a small panel for dropping one column from a table: it shows the table name and a combo
 * box of that table's column names, loaded through NodeTools. execute() runs the generated SQL
 * through ExecuteSQL, and showSQL() shows the same SQL in the shared SQL frame. Both use genSQL,
 * which asks the session's database-specific data for drop-column SQL built from the schema, the
 * table and the selected column.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.tools.MainPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Drop column panel for table
 * 
 */
public class DropColumnPanel extends MainPanel {

	private static final long serialVersionUID = 659518236685880735L;
	
	private String columnName = null;
	
	private JComboBox columnBox = new JComboBox();
	
	/**
	 * Filled in the constructor before initialize(), which fills the combo box from it.
	 */
	private Vector<String> columnVec = null;
	
	/**
	 * 
	 * @param session
	 * @param catalog
	 * @param schema
	 * @param tableName
	 * @param columnName OPTIONAL: default column name
	 */
	public DropColumnPanel(Session session,
			String catalog, String schema, String tableName, 
			String columnName) {
		super(session, catalog, schema, tableName);
		
		// Stored before initialize() runs, because initialize uses it to preselect the column.
		this.columnName = columnName;
		
		// get columns
		this.columnVec = NodeTools.getColumnNames(
					session, catalog, schema, tableName);
		
		initialize();
	}
	
	/**
	 * Initialize GUI panel
	 *
	 */
	public void initialize() {
		// A null layout, so each child is placed only by its setBounds call.
		this.setLayout(null);
		this.setPreferredSize(new Dimension(280, 85));
		this.setBounds(0, 0, 280, 90);
		
		// table label
		JLabel tableLabel = new JLabel(MSG.LABEL_TABLE + " : ");
		tableLabel.setBounds(20, 15, 120, 20);

		// table name label
		JLabel tableNameLabel = new JLabel(getTableWithSchema());
		tableNameLabel.setBounds(80, 15, 320, 20);
		
		// column label
		JLabel columnLabel = new JLabel(MSG.LABEL_COLUMN + " : ");
		columnLabel.setBounds(20, 45, 120, 20);
				
		columnBox.setBounds(80, 45, 200, 20);
		
		for (int i = 0; i < columnVec.size(); i++) {
			columnBox.addItem(columnVec.elementAt(i));
		}
		
		// For this non-editable combo box, a name not in the list leaves the selection unchanged,
		// so the first column stays selected.
		if (this.columnName != null) {
			columnBox.setSelectedItem(this.columnName);
		}
		
		this.add(tableLabel);
		this.add(tableNameLabel);
		
		this.add(columnLabel);
		this.add(columnBox);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void execute() {
		// ACTION_COLUMN_DROP identifies this as a drop-column action to the executor, as in showSQL.
		ExecuteSQL.executeSQL(getSession(), genSQL(), 
				getCatalog(), null, true, false, false, false, 
				NewLoader.ACTION_COLUMN_DROP);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void showSQL() {
		SQLFrame.getInstance().showSQL(getSession(), genSQL(), 
				getCatalog(), NewLoader.ACTION_COLUMN_DROP);
	}
	
	private String genSQL() {
		// Returns an empty string without a session or DB sub-data, and execute and showSQL then
		// pass that on.
		if (getSession() == null || getSession().getDbSubData() == null) {
			return "";
		}
		
		// Only the schema, table and column name are set; the catalog goes to the executor
		// separately.
		ColumnInfo info = new ColumnInfo();
		
		info.setTableSchema(getSchema());
		info.setName(getTable());
		
		info.setColumnName(Tools.getSelectedItem(columnBox));
		
		return getSession().getDbSubData().dropColumnSQL(info);
	}

}
