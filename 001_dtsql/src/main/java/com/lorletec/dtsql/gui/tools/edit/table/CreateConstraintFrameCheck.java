/*
 * Shows a name/value property grid for one check constraint, filled from the database support's
 * check-constraint data for the table. refresh first checks that a constraint name was entered,
 * then turns the grid's value column into a ConstraintInfo of type Check and adds it to the
 * table's constraint list. reset swaps the grid for a new one built from freshly loaded data.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

public class CreateConstraintFrameCheck extends JPanel {
	private static final long serialVersionUID = -8026414314780372959L;
	public static Dimension VGAP10 = new Dimension(1, 10);
	private static final String COL_NAME="Name";
	private static final String COL_VALUE="Value";
	private static final String[] names={COL_NAME, COL_VALUE};

	private Vector<String> sortStrs = new Vector<String>();
	private Session session = null;
	private TableInfo info = null;
	/*
	 * Column Data
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> columnData = new HashMap<Integer, HashMap<Integer, MyCell>>();
	
	/*
	 * Current data
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> data = null;
	
	private PropertiesPanel propPanel=null;

	public CreateConstraintFrameCheck(Session session, TableInfo info) {
		this.session = session;
		this.info = info;

		sortStrs.add("ASC");
		sortStrs.add("DESC");

		init();
	}

	private void init() {
		this.setLayout(new BorderLayout());
		// With no session, data stays null, and checkValues then rejects every refresh.
		data = (session == null) ? null : session.getDbSubData()
				.getCheckConstraintData(session.getConnection(), info, false);
		propPanel=new PropertiesPanel(data, names);
		propPanel.setOpaque(true);
		add(propPanel, BorderLayout.CENTER);
	}

	public void reset() {
		if(propPanel==null){
			return;
		}
		// The old grid is removed before the new one is added, so only one grid sits in the centre
		// of the layout.
		remove(propPanel);
		data = (session == null) ? null : session.getDbSubData()
				.getCheckConstraintData(session.getConnection(), info, false);

		propPanel=new PropertiesPanel(data, names);
		propPanel.setOpaque(true);
		add(propPanel, BorderLayout.CENTER);
	}

	public void update() {
	}

	/**
	 * Update the table info with the data from panel
	 */
	public boolean refresh() {
		if (columnData == null || session == null
				|| session.getDbSubData() == null || info == null
				|| !checkValues()) {
			return false;
		}
		HashMap<Integer, MyCell> row = null;
		String value = null;

		info.setOld(false);

		ConstraintInfo constrInfo = new ConstraintInfo();
		constrInfo.setTableCatalog(info.getTableCatalog());
		constrInfo.setTableSchema(info.getTableSchema());
		constrInfo.setName(info.getName());
		constrInfo.setConstraintType("Check");
		constrInfo.setOld(false);
		// Read the constraint properties from the value column
		for (int i = 0; i < data.size(); i++) {
			// Rows are looked up by keys 0 to size minus one, and only the value cell at column
			// key 1 is read; a missing row, cell, property, name or value skips the row.
			row = data.get(i);
			if (row == null || row.get(1) == null
					|| row.get(1).getProperty() == null
					|| row.get(1).getProperty()
							.getName() == null
					|| (value = row.get(1).getValue()) == null) {
				continue;
			}

			if ("Constraint Name".equalsIgnoreCase(row
					.get(1).getProperty().getName())) {
				// The name is trimmed and kept apart. The other non-null properties go into the
				// property map, with the check clause also stored as the definition and the table
				// typed as the table name.
				constrInfo.setConstraintName(value.trim());
			} else {
				if ("Check Clause".equalsIgnoreCase(row.get(
						1).getProperty().getName())) {
					constrInfo.setDefinition(value);
				} else if ("Table".equals(row.get(1).getProperty().getName())) {
					constrInfo.setName(value);
				}
				constrInfo.getProperties().put(
						row.get(1).getProperty()
								.getName(), value);
			}
		}

		// The name is not stored as a property, so if only the name is filled in, no constraint is
		// added, yet refresh still returns true.
		if (constrInfo.getProperties().size() > 0) {
			if (this.info.getOrigInfo() == null) {
				// No original info: replace an existing check constraint
				ConstraintInfo info;
				for (Iterator it = this.info.getConstraintsInfo().iterator(); it
						.hasNext();) {
					// The loop stops right after the first removal, so at most one earlier check
					// constraint is replaced and the iterator never advances over the changed
					// list.
					if ((info = (ConstraintInfo) it.next()) != null
							&& "Check".equals(info.getConstraintType())) {
						this.info.getConstraintsInfo().remove(info);
						break;
					}
				}
			}

			this.info.getConstraintsInfo().add(constrInfo);
		}
		return true;
	}

	/**
	 * Requires a row whose property is named Constraint Name, in any letter case, with a non-blank
	 * value; otherwise it shows an error asking for a name and returns false, as it also does when
	 * data is null or empty.
	 */
	private boolean checkValues() {
		boolean hasIndexName = false;
		HashMap<Integer, MyCell> row = null;
		if (data != null && data.size() > 0) {
			// try to check if constraint name is entered
			for (int i = 0; i < data.size(); i++) {
				if ((row = data.get(i)) == null || row.get(1) == null
						|| row.get(1).getProperty() == null
						|| !"Constraint Name".equalsIgnoreCase(row
								.get(1).getProperty()
								.getName())
						|| row.get(1).getValue() == null
						|| row.get(1).getValue()
								.trim().length() <= 0) {
					continue;
				}
				hasIndexName = true;
			}
		}

		if (!hasIndexName) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_NAME);
			return false;
		}
		return true;
	}
}
