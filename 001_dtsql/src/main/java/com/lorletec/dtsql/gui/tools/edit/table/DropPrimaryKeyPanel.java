/*
 * Builds a small panel that shows one table and its primary key and drops that key. The
 * constructor scans the table's constraint list for the entry typed "Primary Key" and keeps its
 * name. Both execute and showSQL send the statement from genSQL with the constraint-drop action;
 * genSQL asks the session's database-specific data object to write it.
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

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;

public class DropPrimaryKeyPanel extends MainPanel {

	private static final long serialVersionUID = -9069789726738363359L;
	/**
	 * Stays null when no constraint is typed "Primary Key". If several match, the last one in the
	 * list wins, because the loop does not stop at the first.
	 */
	private String primaryKey = null;

	public DropPrimaryKeyPanel(Session session, String catalog, String schema, String table) {
		super(session, catalog, schema, table);
		Vector<ConstraintInfo> vec = NodeTools.getTableConstraintInfos(session, catalog, schema, table);
		for (int i = 0; i < vec.size(); i++) {
			if ("Primary Key".equals(vec.elementAt(i).getConstraintType())) {
				primaryKey = vec.elementAt(i).getConstraintName();
			}
		}
		// Called only after the scan, so the key label is built with the name already found.
		initialize();
	}

	public void initialize() {
		// Uses absolute positioning, so each label is placed by its own setBounds call.
		setLayout(null);
		setPreferredSize(new Dimension(280, 80));
		setBounds(0, 0, 280, 85);
		JLabel tableLabel = new JLabel(MSG.LABEL_TABLE + " : ");
		tableLabel.setBounds(20, 15, 120, 20);
		JLabel tableNameLabel = new JLabel(getTableWithSchema());
		tableNameLabel.setBounds(100, 15, 220, 20);
		JLabel keyNameLabel = new JLabel(MSG.LABEL_PRIMARY_KEY + " : ");
		keyNameLabel.setBounds(20, 45, 120, 20);
		JLabel keyValueLabel = new JLabel(primaryKey);
		keyValueLabel.setBounds(100, 45, 220, 20);
		add(tableLabel);
		add(tableNameLabel);
		add(keyNameLabel);
		add(keyValueLabel);
	}

	@Override
	public void execute() {
		// ACTION_CONSTRAINT_DROP is passed the same in showSQL so both paths treat the statement alike.
		ExecuteSQL.executeSQL(getSession(), genSQL(), getCatalog(), null, true, false, false, false, NewLoader.ACTION_CONSTRAINT_DROP);
	}

	@Override
	public void showSQL() {
		SQLFrame.getInstance().showSQL(getSession(), genSQL(), getCatalog(), NewLoader.ACTION_CONSTRAINT_DROP);
	}

	private String genSQL() {
		// With no session or no database data object, an empty string is returned, and that empty
		// text is what execute and showSQL then pass on.
		if (getSession() == null || getSession().getDbSubData() == null) {
			return "";
		} else {
			ConstraintInfo info = new ConstraintInfo();
			info.setTableSchema(getSchema());
			info.setName(getTable());
			info.setConstraintName(primaryKey);
			info.setConstraintType("Primary Key");
			return getSession().getDbSubData().dropConstraintSQL(info);
		}
	}
}
