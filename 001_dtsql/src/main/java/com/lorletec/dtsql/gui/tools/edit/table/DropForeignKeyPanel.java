/*
 * Builds a panel for dropping one foreign key from a table. The constructor loads the table's
 * constraints through NodeTools, keeps the names whose type is exactly "Foreign Key", and lays out
 * the table name above a combo box of those names. execute() and showSQL() both take their SQL
 * from genSQL, which passes the schema, the table, the selected name and the foreign-key type to
 * the session's database-specific dropConstraintSQL.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.tools.MainPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Drop foreign key panel
 * 
 *
 */
public class DropForeignKeyPanel extends MainPanel {

	private static final long serialVersionUID = 2203962790077300292L;
	
	private JComboBox foreignBox = new JComboBox();
	
	private Vector<String> foreignVec = null;

	public DropForeignKeyPanel(Session session,
			String catalog, String schema, String tableName) {
		super(session, catalog, schema, tableName);
		
		// get constraints info
		Vector<ConstraintInfo> vec = NodeTools.getTableConstraintInfos(
				session, catalog, schema, tableName);
		
		// The match is exact and case-sensitive, so only constraints whose type is exactly
		// "Foreign Key" are listed.
		this.foreignVec = new Vector<String>();
		for (int i = 0; i < vec.size(); i++) {
			if ("Foreign Key".equals(vec.elementAt(i).getConstraintType())) {
				this.foreignVec.add(vec.elementAt(i).getConstraintName());
			}
		}
		
		initialize();
	}
	
	/**
	 * Initialize GUI panel
	 *
	 */
	private void initialize() {
		// A null layout, so the fixed bounds set below place every child.
		this.setLayout(null);
		this.setPreferredSize(new Dimension(300, 80));
		this.setBounds(0, 0, 300, 85);
		
		// table label
		JLabel tableLabel = new JLabel(MSG.LABEL_TABLE + " : ");
		tableLabel.setBounds(20, 15, 120, 20);

		// table name label
		JLabel tableNameLabel = new JLabel(getTableWithSchema());
		tableNameLabel.setBounds(100, 15, 220, 20);
		
		// foreign key label
		JLabel columnLabel = new JLabel(MSG.LABEL_FOREIGN_KEY + " : "); 
		columnLabel.setBounds(20, 45, 120, 20);
				
		// No default is preselected here, so the first foreign key, if there is one, starts out
		// selected.
		foreignBox.setBounds(100, 45, 200, 20);
		
		// add the foreign keys
		for (int i = 0; i < foreignVec.size(); i++) {
			foreignBox.addItem(foreignVec.elementAt(i).toString());
		}
		
		this.add(tableLabel);
		this.add(tableNameLabel);
		
		this.add(columnLabel);
		this.add(foreignBox);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void execute() {
		// The same ACTION_CONSTRAINT_DROP code as DropConstraintPanel, since a foreign key is dropped
		// as a constraint.
		ExecuteSQL.executeSQL(getSession(), genSQL(), 
				getCatalog(), null, true, false, false, false, NewLoader.ACTION_CONSTRAINT_DROP);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void showSQL() {
		SQLFrame.getInstance().showSQL(getSession(), genSQL(), 
				getCatalog(), NewLoader.ACTION_CONSTRAINT_DROP);
	}
	
	private String genSQL() {
		// Without a session or DB sub-data the SQL is an empty string.
		if (getSession() == null || getSession().getDbSubData() == null) {
			return "";
		}
		
		ConstraintInfo info = new ConstraintInfo();
		
		info.setTableSchema(getSchema());
		info.setName(getTable());
		
		info.setConstraintName(Tools.getSelectedItem(foreignBox));
		// The type is set here, unlike in DropConstraintPanel, so the SQL generator receives it
		// along with the name.
		info.setConstraintType("Foreign Key");
		
		return getSession().getDbSubData().dropConstraintSQL(info);
	}

}
