/*
 * Builds a panel for dropping a named constraint from a table. The constructor loads the table's
 * constraints through NodeTools, keeps their names in the order returned, whatever their type, and
 * then lays out labels for the schema (when one is known), the table and a combo box of constraint
 * names. execute() runs the generated SQL through ExecuteSQL and showSQL() shows it in the SQL
 * frame. Both get the SQL from genSQL, which passes the schema, the table and the selected name to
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
 * Drop constraint panel
 * 
 *
 */
public class DropConstraintPanel extends MainPanel {

	private static final long serialVersionUID = 3069744373339111081L;
	
	private String constraint = null;
	
	private JComboBox constrBox = new JComboBox();
	
	private Vector<String> constrVec = null;


	/**
	 * 
	 * @param session
	 * @param catalog
	 * @param schema
	 * @param tableName
	 * @param constraint OPTIONAL: default constraint name
	 */
	public DropConstraintPanel(Session session,
			String catalog, String schema, String tableName, 
			String constraint) {
		super(session, catalog, schema, tableName);
		
		this.constraint = constraint;
		
		// get constraints
		Vector<ConstraintInfo> vec = NodeTools.getTableConstraintInfos(
				session, catalog, schema, tableName);
		
		// Only the names are kept; the constraint type is not used to filter, so every kind of
		// constraint is listed.
		this.constrVec = new Vector<String>();
		for (int i = 0; i < vec.size(); i++) {
			this.constrVec.add(vec.elementAt(i).getConstraintName());
		}
		
		initialize();
	}
	
	/**
	 * Initialize GUI panel
	 *
	 */
	public void initialize() {
		this.setLayout(null);
		
		// x1 is the label column and x2 the value column; y moves down 30 for each row that is
		// laid out.
		int x1 = 20; // labels
		int x2 = 90; // values
		int y = 20;
		int height = 18;
		
		// schema label and schema name
		JLabel schemaLabel = null;
		JLabel schemaNameLabel = null;
		
		// The schema row appears only when a schema is known, and it pushes the rows below it
		// down; with a schema, the table is at y=50 and the constraint at 80, ending at y=110, and
		// without one they sit at 20 and 50, ending at 80.
		if (getSchema() != null) {
			schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
			schemaLabel.setBounds(x1, y, 120, height);
			
			schemaNameLabel = new JLabel(getSchema());
			schemaNameLabel.setBounds(x2, y, 220, height);
			
			y += 30;
		}
		
		// table label and table name label
		JLabel tableLabel = new JLabel(MSG.LABEL_TABLE + " : ");
		tableLabel.setBounds(x1, y, 120, 20);

		JLabel tableNameLabel = new JLabel(getTableWithSchema());
		tableNameLabel.setBounds(x2, y, 220, 20);
		
		y += 30;
		
		// constraint label
		JLabel constraintLabel = new JLabel(MSG.LABEL_CONSTRAINT + " : "); 
		constraintLabel.setBounds(x1, y, 120, 20);
				
		// constraint box
		constrBox.setBounds(x2, y, 220, 20);
		
		y += 30;
		
		// add constraint names to box
		for (int i = 0; i < constrVec.size(); i++) {
			constrBox.addItem(constrVec.elementAt(i));
		}
		
		// A default name that is not in the list leaves the combo box selection unchanged.
		if (this.constraint != null) {
			constrBox.setSelectedItem(this.constraint);
		}
		
		// The height follows the final y, so the panel is 30 pixels taller when the schema row is
		// shown.
		this.setPreferredSize(new Dimension(310, y + 5));
		this.setBounds(0, 0, 310, y + 10); 
		
		// The schema labels exist only when the schema branch above ran, so each is added only if
		// it was created.
		if (schemaLabel != null) {
			this.add(schemaLabel);
		}
		if (schemaNameLabel != null) {
			this.add(schemaNameLabel);
		}
		
		this.add(tableLabel);
		this.add(tableNameLabel);
		
		this.add(constraintLabel);
		this.add(constrBox);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void execute() {
		// ACTION_CONSTRAINT_DROP is the same drop-constraint action code used by the foreign-key panel.
		ExecuteSQL.executeSQL(getSession(), genSQL(), 
				getCatalog(), null, true, false, false, false, 
				NewLoader.ACTION_CONSTRAINT_DROP);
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
		
		info.setConstraintName(Tools.getSelectedItem(constrBox));
		
		return getSession().getDbSubData().dropConstraintSQL(info);
	}

}
