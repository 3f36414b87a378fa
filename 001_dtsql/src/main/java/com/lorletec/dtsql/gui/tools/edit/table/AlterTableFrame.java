/*
 * Swing window for altering a table: the user picks a catalog, schema, table and an action, and
 * Next opens the window for that action, then this frame closes. The boxes chain, so a catalog
 * choice refills the schema box and a schema choice refills the table box. Changing the table or
 * the action re-runs checkAction, which enables Next only when the table has what the action
 * needs. The list of actions comes from what the session's DBSubData reports as enabled. The
 * Session is kept for the frame's lifetime and handed on to every window that next opens.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tools.ControlFrame;
import com.lorletec.dtsql.gui.tools.rename.RenamePanel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class AlterTableFrame extends JFrame {
	private static final long serialVersionUID = -1304453461646002441L;

	/**
	 * Each constant is both the text shown in actionBox and the key that checkAction and next
	 * compare with equals, so changing its text changes nothing else.
	 */
	public static final String ACT_ADD_COLUMNS = "Add Columns";
	public static final String ACT_ADD_PRIMARY_KEY = "Add Primary Key";
	public static final String ACT_ADD_FOREIGH_KEY = "Add Foreign Key";
	public static final String ACT_ADD_CHECK_CONSTRAINT = "Add Check Constraint";
	public static final String ACT_ADD_UNIQUE_CONSTRAINT = "Add Unique Constraint";
	public static final String ACT_CHANGE_COL_TYPE = "Change Column Type";
	public static final String ACT_DROP_COLUMNS = "Drop Columns";
	public static final String ACT_DROP_PRIMARY_KEY = "Drop Primary Key";
	public static final String ACT_DROP_FOREIGN_KEY = "Drop Foreign Key";
	public static final String ACT_DROP_CONSTRAINT = "Drop Constraint";
	public static final String ACT_RENAME_TABLE = "Rename Table";
	public static final String ACT_RENAME_COLUMNS = "Rename Columns";

	/**
	 * These hold only the selection requested when the frame was built; afterwards the boxes hold
	 * the current choice, and checkAction and next read the boxes through locals of the same
	 * names.
	 */
	private String catalog = null;
	private String schema = null;
	private String table = null;

	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
	private JComboBox catalogBox = new JComboBox();
	private JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
	private JComboBox schemaBox = new JComboBox();
	private JComboBox tableBox = new JComboBox();
	private JComboBox actionBox = new JComboBox();
	private JButton nextButton = new JButton("Next");

	private Session session = null;

	/**
	 * Catalogs are filled before initialize attaches the catalog listener, so filling them does
	 * not run changeCatalog. With a null session every box stays empty and Next ends up disabled.
	 */
	public AlterTableFrame(Session session, String catalog, String schema, String table) {
		this.session = session;
		this.catalog = catalog;
		this.schema = schema;
		this.table = table;

		if (session != null) {
			Vector<String> catalogVec = NewNodeTools.getCatalogs(session.getRootNode());
			catalogBox.removeAllItems();
			// When there are no catalogs the catalog row is greyed out, and changeCatalog then
			// reads schemas straight from the root node.
			if (catalogVec != null && catalogVec.size() > 0) {
				for (int i = 0; i < catalogVec.size(); i++) {
					catalogBox.addItem(catalogVec.get(i));
				}
				catalogLabel.setEnabled(true);
				catalogBox.setEnabled(true);
			} else {
				catalogLabel.setEnabled(false);
				catalogBox.setEnabled(false);
			}
		}
		initialize();
	}

	/**
	 * Builds the layout and wires the listeners. The order matters: catalog selection feeds
	 * schemas, then changeSchema fills tables, and only then is the requested table selected.
	 */
	public void initialize() {
		this.setTitle(MSG.TITLE_ALTER_TAB);
		// With a null layout every component is placed by setBounds: x1 is the label column, x2
		// the box column, and y moves down 30 pixels per row.
		this.getContentPane().setLayout(null);

		this.setIconImage(ADefines.LOGO_ICON.getImage());

		int x1 = 20;
		int x2 = 80;
		int height = 18;
		int y = 15;

		catalogLabel.setBounds(x1, y, 80, 20);
		catalogBox.setBounds(x2, y, 200, 20);
		catalogBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeCatalog();
			}
		});
		// Selecting the requested catalog may already fire changeCatalog. The explicit call below
		// makes sure the schemas are filled either way.
		if (this.catalog != null) {
			catalogBox.setSelectedItem(this.catalog);
		}
		changeCatalog();
		y += 30;

		schemaLabel.setBounds(x1, y, 80, height);
		schemaBox.setBounds(x2, y, 200, height);
		schemaBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeSchema();
			}
		});
		// The schema listener is attached before this selection, so picking the requested schema
		// can refill the table box.
		if (schema != null) {
			schemaBox.setSelectedItem(schema);
		}
		y += 30;

		JLabel tableLabel = new JLabel(MSG.LABEL_TABLE + " : ");
		tableLabel.setBounds(x1, y, 80, height);
		tableBox.setBounds(x2, y, 200, height);
		// This listener exists before changeSchema fills the tables, so filling them may run
		// checkAction as well.
		tableBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkAction();
			}
		});
		y += 30;

		JLabel actionLabel = new JLabel(MSG.LABEL_ACTION + " : ");
		actionLabel.setBounds(x1, y, 80, height);
		actionBox.setBounds(x2, y, 200, height);

		// Each action is listed only if DBSubData enables it. The order of these checks sets the
		// order of the list, and the first entry becomes the default. Rename Table is gated by the
		// node rename check for NODE_TABLES rather than a table edit flag.
		if (session != null && session.getDbSubData() != null) {
			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_COLUMN))
				actionBox.addItem(ACT_ADD_COLUMNS);

			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_PRIMARY))
				actionBox.addItem(ACT_ADD_PRIMARY_KEY);

			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_FOREIGN))
				actionBox.addItem(ACT_ADD_FOREIGH_KEY);

			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_CHECK))
				actionBox.addItem(ACT_ADD_CHECK_CONSTRAINT);

			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_UNIQUE))
				actionBox.addItem(ACT_ADD_UNIQUE_CONSTRAINT);

			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_CHG_COL_TYPE))
				actionBox.addItem(ACT_CHANGE_COL_TYPE);

			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_DROP_COLUMN))
				actionBox.addItem(ACT_DROP_COLUMNS);

			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_DROP_PRIMARY))
				actionBox.addItem(ACT_DROP_PRIMARY_KEY);

			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_DROP_FOREIGN))
				actionBox.addItem(ACT_DROP_FOREIGN_KEY);

			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_DROP_CONSTRAINT))
				actionBox.addItem(ACT_DROP_CONSTRAINT);

			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_RENAME_COLUMN))
				actionBox.addItem(ACT_RENAME_COLUMNS);

			if (session.getDbSubData().isNodeRenameEnabled(STreeNode.NODE_TABLES))
				actionBox.addItem(ACT_RENAME_TABLE);

		}

		// If no action was added, for example because the session or its sub data is null,
		// nothing is selected.
		if (actionBox.getItemCount() > 0)
			actionBox.setSelectedIndex(0);
		// The listener is attached after the default selection, so checkAction first runs through
		// changeSchema at the end of initialize.
		actionBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkAction();
			}
		});

		y += 40;
		nextButton.setBounds(75, y, 70, 18);
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				next();
			}
		});

		JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
		cancelButton.setBounds(160, y, 70, 18);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});

		y += 65;

		this.getContentPane().add(catalogLabel);
		this.getContentPane().add(catalogBox);
		this.getContentPane().add(schemaLabel);
		this.getContentPane().add(schemaBox);
		this.getContentPane().add(tableLabel);
		this.getContentPane().add(tableBox);
		this.getContentPane().add(actionLabel);
		this.getContentPane().add(actionBox);
		this.getContentPane().add(nextButton);
		this.getContentPane().add(cancelButton);

		// The height is the final y after the last step of 65, because the null layout gives the
		// frame no size of its own.
		this.setPreferredSize(new Dimension(310, y));
		pack();
		setLocationRelativeTo(this);

		// Tables can only be listed after the schema box is filled. If the requested table is not
		// among them, the box keeps its current selection.
		changeSchema();
		if (table != null) {
			tableBox.setSelectedItem(table);
		}
	}

	/**
	 * Next is switched on first, and a branch switches it off only when the table lacks what the
	 * action needs. Add Columns, Add Check Constraint, Add Unique Constraint and Rename Table need
	 * only a selected table and action.
	 */
	private void checkAction() {
		if (actionBox == null || schemaBox == null || tableBox == null)
			return;

		String action = Tools.getSelectedItem(actionBox);
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = Tools.getSelectedItem(schemaBox);
		String table = Tools.getSelectedItem(tableBox);

		nextButton.setEnabled(true);
		// An empty table box or action list leaves getSelectedItem null, so Next stays off.
		if (table == null || action == null) {
			nextButton.setEnabled(false);
			return;
		}

		if (ACT_ADD_COLUMNS.equals(action)) {

		} else if (ACT_ADD_PRIMARY_KEY.equals(action)) {
			Vector<String> columnVec = NodeTools.getColumnNames(session, catalog, schema, table);
			if (columnVec == null || columnVec.size() == 0) {
				nextButton.setEnabled(false);
				return;
			}

			Vector<ConstraintInfo> vec = NodeTools.getTableConstraintInfos(session, catalog, schema, table);
			String pkey = "";

			// The loop keeps the name of the last constraint whose type is "Primary Key". For
			// constraints [FK_A "Foreign Key", PK_T "Primary Key"], pkey becomes "PK_T", so Add
			// Primary Key is disabled because a key already exists.
			for (int i = 0; i < vec.size(); i++) {
				if ("Primary Key".equals(vec.elementAt(i).getConstraintType())) {
					pkey = vec.elementAt(i).getConstraintName();
				}
			}

			if (pkey != null && pkey.trim().length() > 0) {
				nextButton.setEnabled(false);
				return;
			}

		} else if (ACT_ADD_FOREIGH_KEY.equals(action)) {
			Vector<String> columnVec = NodeTools.getColumnNames(session, catalog, schema, table);
			if (columnVec == null || columnVec.size() == 0) {
				nextButton.setEnabled(false);
				return;
			}

		} else if (ACT_ADD_CHECK_CONSTRAINT.equals(action)) {

		} else if (ACT_ADD_UNIQUE_CONSTRAINT.equals(action)) {

		} else if (ACT_CHANGE_COL_TYPE.equals(action)) {
			Vector<String> columnVec = NodeTools.getColumnNames(session, catalog, schema, table);
			if (columnVec == null || columnVec.size() == 0) {
				nextButton.setEnabled(false);
				return;
			}

		} else if (ACT_DROP_COLUMNS.equals(action)) {
			Vector<String> columnVec = NodeTools.getColumnNames(session, catalog, schema, table);
			if (columnVec == null || columnVec.size() == 0) {
				nextButton.setEnabled(false);
				return;
			}

		} else if (ACT_DROP_PRIMARY_KEY.equals(action)) {
			Vector<ConstraintInfo> vec = NodeTools.getTableConstraintInfos(session, catalog, schema, table);
			String pkey = "";

			// The same scan runs the other way here: Drop Primary Key stays enabled only if a
			// non-blank primary key name was found.
			for (int i = 0; i < vec.size(); i++) {
				if ("Primary Key".equals(vec.elementAt(i).getConstraintType())) {
					pkey = vec.elementAt(i).getConstraintName();
				}
			}

			if (pkey == null || pkey.trim().length() == 0)
				nextButton.setEnabled(false);

		} else if (ACT_DROP_FOREIGN_KEY.equals(action)) {
			Vector<ConstraintInfo> vec = NodeTools.getTableConstraintInfos(session, catalog, schema, table);
			Vector<String> fkeys = new Vector<String>();

			// Foreign key names are gathered, but only their count is used, so Next stays off when
			// the table has none.
			for (int i = 0; i < vec.size(); i++) {
				if ("Foreign Key".equals(vec.elementAt(i).getConstraintType())) {
					fkeys.add(vec.elementAt(i).getConstraintName());
				}
			}

			if (fkeys.size() == 0)
				nextButton.setEnabled(false);

		} else if (ACT_DROP_CONSTRAINT.equals(action)) {
			Vector<ConstraintInfo> vec = NodeTools.getTableConstraintInfos(session, catalog, schema, table);
			// A constraint of any type is enough to allow Drop Constraint.
			if (vec.size() == 0)
				nextButton.setEnabled(false);

		} else if (ACT_RENAME_TABLE.equals(action)) {

		} else if (ACT_RENAME_COLUMNS.equals(action)) {
			Vector<String> columnVec = NodeTools.getColumnNames(session, catalog, schema, table);
			if (columnVec == null || columnVec.size() == 0) {
				nextButton.setEnabled(false);
				return;
			}
		}
	}

	/**
	 * Dispatches on the selected action string. The constraint actions open a
	 * CreateConstraintFrame with the MSG label for the kind of constraint, and the other actions
	 * open a ControlFrame that wraps an editing panel with a title.
	 */
	private void next() {
		String action = Tools.getSelectedItem(actionBox);
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = Tools.getSelectedItem(schemaBox);
		String table = Tools.getSelectedItem(tableBox);

		if (ACT_ADD_COLUMNS.equals(action)) {
			new ControlFrame(this, new AddColumnsPanel(session, catalog, schema, table), "Add Column").setVisible(true);

		} else if (ACT_ADD_PRIMARY_KEY.equals(action)) {
			new CreateConstraintFrame(session, catalog, schema, table, MSG.LABEL_PRIMARY_KEY).setVisible(true);

		} else if (ACT_ADD_FOREIGH_KEY.equals(action)) {
			new CreateConstraintFrame(session, catalog, schema, table, MSG.LABEL_FOREIGN_KEY).setVisible(true);

		} else if (ACT_ADD_CHECK_CONSTRAINT.equals(action)) {
			new CreateConstraintFrame(session, catalog, schema, table, MSG.LABEL_CHECK).setVisible(true);

		} else if (ACT_ADD_UNIQUE_CONSTRAINT.equals(action)) {
			new CreateConstraintFrame(session, catalog, schema, table, MSG.LABEL_UNIQUE).setVisible(true);

		} else if (ACT_CHANGE_COL_TYPE.equals(action)) {
			new ControlFrame(this, new AlterColumnPanel(session, catalog, schema, table, null), "Change Column").setVisible(true);

		} else if (ACT_DROP_COLUMNS.equals(action)) {
			new ControlFrame(this, new DropColumnPanel(session, catalog, schema, table, null), "Drop Column").setVisible(true);

		} else if (ACT_DROP_PRIMARY_KEY.equals(action)) {
			new ControlFrame(this, new DropPrimaryKeyPanel(session, catalog, schema, table), "Drop Primary Key").setVisible(true);

		} else if (ACT_DROP_FOREIGN_KEY.equals(action)) {
			new ControlFrame(this, new DropForeignKeyPanel(session, catalog, schema, table), "Drop Foreign Key").setVisible(true);

		} else if (ACT_DROP_CONSTRAINT.equals(action)) {
			new ControlFrame(this, new DropConstraintPanel(session, catalog, schema, table, null), "Drop Constraint").setVisible(true);

		} else if (ACT_RENAME_TABLE.equals(action)) {
			// NODE_TABLE is passed both to look up the table info and to the rename panel, so the two
			// must stay the same.
			new ControlFrame(this,
					new RenamePanel(session, NodeTools.getTableInfo(session, catalog, schema, table, STreeNode.NODE_TABLE), STreeNode.NODE_TABLE),
					"Rename Table").setVisible(true);

		} else if (ACT_RENAME_COLUMNS.equals(action)) {
			new ControlFrame(this, new RenameColumnPanel(session, catalog, schema, table, null), "Rename Column").setVisible(true);
		}

		// This frame is closed after every dispatch, even when no action matched.
		cancel();
	}

	/**
	 * Hides and disposes the frame; next also calls it once the follow-up window is open.
	 */
	public void cancel() {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Refills the schema box from the selected catalog's node, or from the root node when no
	 * catalog is selected. Once the schema listener is attached, refilling the box can run
	 * changeSchema, so the tables follow the new catalog.
	 */
	private void changeCatalog() {
		if (session == null || session.getRootNode() == null)
			return;

		String catalog = Tools.getSelectedItem(catalogBox);

		Vector<String> schemaVec = null;

		schemaBox.removeAllItems();
		if (catalog == null) {
			schemaVec = NewNodeTools.getSchemas(session.getRootNode());

		} else {
			STreeNode catalogNode = NewNodeTools.getCatalogNode(session.getRootNode(), catalog);
			schemaVec = NewNodeTools.getSchemas(catalogNode);
		}

		if (schemaVec != null && schemaVec.size() > 0) {
			for (int i = 0; i < schemaVec.size(); i++) {
				schemaBox.addItem(schemaVec.get(i));
			}
			schemaLabel.setEnabled(true);
			schemaBox.setEnabled(true);

		} else {
			schemaLabel.setEnabled(false);
			schemaBox.setEnabled(false);
		}
	}

	/**
	 * Lists tables using the current catalog box selection, so choosing another catalog changes
	 * which catalog the tables are read from.
	 */
	private void changeSchema() {
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = Tools.getSelectedItem(schemaBox);

		tableBox.removeAllItems();

		// A null session leaves the table box empty, and the checkAction below then disables Next.
		if (session != null) {
			Vector<String> tableVec = NodeTools.getTableNames(session, catalog, schema);
			if (tableVec != null && tableVec.size() > 0) {
				for (int i = 0; i < tableVec.size(); i++) {
					tableBox.addItem(tableVec.elementAt(i));
				}
			}
		}

		// Re-checks Next against the new table list even when no table selection event fired.
		checkAction();
	}
}
