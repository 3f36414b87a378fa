/*
 * A connection-driven dialog for choosing a database object to edit: the user picks a connection,
 * an object kind, a catalog, a schema and an object name. The choices cascade. A connection sets
 * the session and fills the catalog and action lists, a catalog fills the schema list, and the
 * action or schema refreshes the object list through updateOption. updateOption keeps optionBox
 * and optionVec index-aligned. On Next, a table is opened in AlterTableFrame by name; any other
 * kind has its DDL built from the optionVec entry at the selected index and sent to SQLFrame with
 * a matching NewLoader action id.
 */
package com.lorletec.dtsql.gui.tools.edit;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tools.edit.table.AlterTableFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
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

/**
 * The window uses absolute positioning, and every list rebuild drops the earlier selection, so
 * preset values have to be applied again after each rebuild.
 */
public class EditFrame extends JFrame {
	private static final long serialVersionUID = -7682236549582090899L;

	/**
	 * Each label is both the text shown in actionBox and the key compared in updateOption and
	 * genCreateSQL, so renaming one changes both uses.
	 */
	public static final String EDIT_TABLE = "Edit Table";
	public static final String EDIT_VIEW = "Edit View";
	public static final String EDIT_INDEX = "Edit Index";
	public static final String EDIT_TRIGGER = "Edit Trigger";
	public static final String EDIT_PROCEDURE = "Edit Procedure";
	public static final String EDIT_FUNCTION = "Edit Function";

	private Vector<String> dbs = null;
	private JComboBox dbsBox = new JComboBox();
	/**
	 * Starts as the constructor argument and is overwritten from actionBox by changeAction;
	 * updateOption branches on this field, not on the box.
	 */
	private String action = EDIT_TABLE;
	private JComboBox actionBox = new JComboBox();
	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
	private JComboBox catalogBox = new JComboBox();
	private JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
	private JComboBox schemaBox = new JComboBox();
	private JLabel optionLabel = new JLabel();
	/**
	 * Holds the Info for each optionBox entry at the same index; the DDL builders map
	 * optionBox.getSelectedIndex() back into it, so the two must be filled and cleared together.
	 */
	private Vector<Info> optionVec = new Vector<Info>();
	private JComboBox optionBox = new JComboBox();
	private JButton nextButton = new JButton(MSG.BUTTON_NEXT);
	/**
	 * Set by genCreateSQL to the NewLoader action id of the chosen kind; stays -1 if the action
	 * matches none of its branches.
	 */
	private int actId = -1;
	/**
	 * Set only by changeDatabase when the selected connection has info; it is read by
	 * changeCatalog and the DDL builders, while updateOption and next look up their own session.
	 */
	private Session session = null;

	/**
	 * Preset names from the constructor, reapplied near the end of initialize after the lists have
	 * been rebuilt.
	 */
	private String catalog = null;
	private String schema = null;
	private String option = null;

	/**
	 * The presets are set in cascade order, connection first and option last, because choosing an
	 * earlier item can rebuild the lists that the later items are chosen from.
	 */
	public EditFrame(Vector<String> dbs, String action, String db, String catalog, String schema, String option) {
		this.action = action;
		this.dbs = dbs;
		this.catalog = catalog;
		this.schema = schema;
		this.option = option;
		initialize();
		if (db != null) {
			dbsBox.setSelectedItem(db);
		}
		if (catalog != null) {
			catalogBox.setSelectedItem(catalog);
		}
		if (schema != null) {
			schemaBox.setSelectedItem(schema);
		}
		if (action != null) {
			actionBox.setSelectedItem(action);
		}
		if (option != null) {
			optionBox.setSelectedItem(option);
		}
	}

	/**
	 * The rows are 30 px apart: connection at y=15, action 45, catalog 75, schema 105 and option
	 * 135, with the buttons 40 px lower at 175; height5 is then 215, giving a preferred height of
	 * 245.
	 */
	private void initialize() {
		setTitle(MSG.TITLE_EDIT);
		setIconImage(ADefines.LOGO_ICON.getImage());
		setLayout(null);
		setPreferredSize(new Dimension(300, 80));
		setBounds(0, 0, 300, 110);

		final int height = 15;
		final int x1 = 10;
		final int x2 = 75;
		final int w1 = 80;
		final int w2 = 200;

		JLabel dbsLabel = new JLabel(MSG.LABEL_CONNECTION + " : ");
		dbsLabel.setBounds(x1, height, w1, 20);
		dbsBox.setBounds(x2, height, w2, 20);
		for (int i = 0; i < dbs.size(); i++) {
			dbsBox.addItem(dbs.elementAt(i));
		}
		dbsBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeDatabase();
			}
		});
		// This runs before the action listener is attached at the next row, so filling actionBox
		// here does not trigger changeAction yet.
		changeDatabase();

		final int originHeight = height + 30;
		JLabel actionLabel = new JLabel(MSG.LABEL_ACTION + " : ");
		actionLabel.setBounds(x1, originHeight, w1, 20);
		actionBox.setBounds(x2, originHeight, w2, 20);
		// actionBox was filled by changeDatabase just above, so the preset action can already be
		// found in it.
		if (action != null) {
			actionBox.setSelectedItem(action);
		}
		actionBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeAction();
			}
		});

		final int originHeight2 = originHeight + 30;
		catalogLabel.setBounds(x1, originHeight2, 80, 20);
		catalogBox.setBounds(x2, originHeight2, 200, 20);
		catalogBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeCatalog();
			}
		});
		if (catalog != null) {
			catalogBox.setSelectedItem(catalog);
		}
		// Called explicitly so the schema and option lists reflect the preset catalog even if
		// selecting it fired no event.
		changeCatalog();

		final int originHeight3 = originHeight2 + 30;
		schemaLabel.setBounds(x1, originHeight3, w1, 20);
		schemaBox.setBounds(x2, originHeight3, w2, 20);
		schemaBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeSchema();
			}
		});
		if (schema != null) {
			schemaBox.setSelectedItem(schema);
		}

		final int originHeight4 = originHeight3 + 30;
		optionLabel.setText(MSG.LABEL_OPTION + " : ");
		optionLabel.setBounds(x1, originHeight4, w1, 20);
		optionBox.setBounds(x2, originHeight4, w2, 20);

		final int originHeight5 = originHeight4 + 40;
		nextButton.setBounds(60, originHeight5, 75, 20);
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				next();
			}
		});

		JButton closeButton = new JButton(MSG.BUTTON_CANCEL);
		closeButton.setBounds(155, originHeight5, 75, 20);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});

		final int height5 = originHeight5 + 40;
		getContentPane().add(dbsLabel);
		getContentPane().add(dbsBox);

		getContentPane().add(actionLabel);
		getContentPane().add(actionBox);

		getContentPane().add(catalogLabel);
		getContentPane().add(catalogBox);

		getContentPane().add(schemaLabel);
		getContentPane().add(schemaBox);

		getContentPane().add(optionLabel);
		getContentPane().add(optionBox);

		getContentPane().add(nextButton);
		getContentPane().add(closeButton);

		setPreferredSize(new Dimension(300, height5 + 30));
		pack();
		setLocationRelativeTo(this);

		// Both branches end in updateOption; changeAction also copies the box's current choice
		// into the action field first.
		if (schemaBox.isEditable()) {
			changeSchema();
		} else {
			changeAction();
		}
		// The rebuilds above clear the schema and option lists, so the preset names are selected
		// again.
		if (schema != null) {
			schemaBox.setSelectedItem(schema);
		}
		if (option != null) {
			optionBox.setSelectedItem(option);
		}
	}

	/**
	 * Replaces the session, refills the catalogs and the editable object kinds for the chosen
	 * connection, then cascades to the schema list through changeCatalog.
	 */
	private void changeDatabase() {
		String dbName = Tools.getSelectedItem(dbsBox);
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		if (dbNode != null && dbNode.getInfo() != null) {
			this.session = ((ConnectionInfo) dbNode.getInfo()).getSession();
		}
		if (this.session != null) {
			Vector<String> catalogVec = NewNodeTools.getCatalogs(NewNodeTools.getConnection(dbName));
			catalogBox.removeAllItems();
			for (int i = 0; i < catalogVec.size(); i++) {
				catalogBox.addItem(catalogVec.elementAt(i));
			}
			// With no catalogs, the catalog label and box are disabled rather than hidden.
			catalogLabel.setEnabled(catalogVec.size() > 0);
			catalogBox.setEnabled(catalogVec.size() > 0);

			// node type ids: table, view, index, trigger, function, procedure
			actionBox.removeAllItems();
			// Only kinds that the session's database allows editing are offered, in this fixed
			// order; a kind left out here cannot be chosen from the box.
			if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_TABLES)) {
				actionBox.addItem(EDIT_TABLE);
			}
			if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_VIEWS)) {
				actionBox.addItem(EDIT_VIEW);
			}
			if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_INDEXES)) {
				actionBox.addItem(EDIT_INDEX);
			}
			if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_TRIGGERS)) {
				actionBox.addItem(EDIT_TRIGGER);
			}
			if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_FUNCTIONS)) {
				actionBox.addItem(EDIT_FUNCTION);
			}
			if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_PROCEDURES)) {
				actionBox.addItem(EDIT_PROCEDURE);
			}
			changeCatalog();
		} else {
			// The connection name replaces the first "&1" placeholder in the message text.
			ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", dbName));
		}
	}

	private void changeAction() {
		action = Tools.getSelectedItem(actionBox);
		updateOption();
	}

	/**
	 * Returns without touching the schema list if there is no session or tree root yet.
	 */
	private void changeCatalog() {
		if (session == null || session.getRootNode() == null) {
			return;
		}
		String catalog = Tools.getSelectedItem(catalogBox);
		Vector<String> schemaVec = null;
		schemaBox.removeAllItems();

		// With no selected catalog, schemas are read from the session root node instead of from a
		// catalog node.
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
			// An empty schema list disables the box, but changeSchema still runs so the option
			// list is refreshed.
			schemaLabel.setEnabled(false);
			schemaBox.setEnabled(false);
		}

		changeSchema();
	}

	private void changeSchema() {
		updateOption();
	}

	/**
	 * Rebuilds the object list for the current action, using the catalog and schema selections as
	 * a filter.
	 */
	private void updateOption() {
		// The session is looked up again from dbsBox here rather than taken from the field.
		Session session = null;
		String dbName = Tools.getSelectedItem(dbsBox);
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		if (dbNode != null && dbNode.getInfo() != null) {
			session = ((ConnectionInfo) dbNode.getInfo()).getSession();
		}
		if(session == null) {
			ShowMessage.showError(MSG.TEXT_ERROR_NO_CONNECTION.replaceFirst("&1", dbName));
			return;
		}
		String schema = Tools.getSelectedItem(schemaBox);
		// A whitespace-only schema such as "  " is passed on as no schema rather than as a name.
		if (schema != null && schema.trim().length() == 0) {
			schema = null;
		}
		// Both collections are cleared before branching, so an empty result or an unmatched action
		// leaves an empty list.
		optionBox.removeAllItems();
		optionVec.removeAllElements();
		Info info = new Info();
		// The catalog comes from the current selection in catalogBox, so choosing another
		// catalog in the box changes this filter.
		info.setTableCatalog(Tools.getSelectedItem(catalogBox));
		info.setTableSchema(schema);

		if (EDIT_TABLE.equals(action)) {
			// The label text follows the action; this branch and the ones after it set their own
			// label.
			optionLabel.setText("Table : ");
			Vector<TableInfo> infos = NodeTools.getTableInfos(session, info);
			if (infos == null || infos.size() <= 0) {
				return;
			}
			for (int i = 0; i < infos.size(); i++) {
				// A null entry is skipped in both collections together, so position i in optionBox
				// stays paired with position i in optionVec; every branch repeats this.
				if (infos.get(i) == null) {
					continue;
				}
				optionVec.add(infos.get(i));
				optionBox.addItem(infos.get(i).getName());
			}
		} else if (EDIT_VIEW.equals(action)) {
			optionLabel.setText("View : ");
			Vector<TableInfo> infos = NodeTools.getViewInfos(session, info);
			if (infos == null || infos.size() <= 0) {
				return;
			}
			for (int i = 0; i < infos.size(); i++) {
				if (infos.get(i) == null) {
					continue;
				}
				optionVec.add(infos.get(i));
				optionBox.addItem(infos.get(i).getName());
			}
		} else if (EDIT_INDEX.equals(action)) {
			optionLabel.setText("Index : ");
			Vector<IndexInfo> infos = NodeTools.getIndexInfos(session, info);
			if (infos == null || infos.size() <= 0) {
				return;
			}
			for (int i = 0; i < infos.size(); i++) {
				if (infos.get(i) == null) {
					continue;
				}
				optionVec.add(infos.get(i));
				optionBox.addItem(infos.get(i).getIndexName());
			}
		} else if (EDIT_PROCEDURE.equals(action)) {
			optionLabel.setText("Procedure : ");
			// Procedures and functions come from the same loader; true selects procedures here and
			// false selects functions below.
			Vector<ProcedureInfo> infos = NodeTools.getProcedureInfos(session, info, true);
			if (infos == null || infos.size() <= 0) {
				return;
			}
			for (int i = 0; i < infos.size(); i++) {
				if (infos.get(i) == null) {
					continue;
				}
				optionVec.add(infos.get(i));
				optionBox.addItem(infos.get(i).getName());
			}

		} else if (EDIT_FUNCTION.equals(action)) {
			optionLabel.setText("Function : ");
			Vector<ProcedureInfo> infos = NodeTools.getProcedureInfos(session, info, false);
			if (infos == null || infos.size() <= 0) {
				return;
			}
			for (int i = 0; i < infos.size(); i++) {
				if (infos.get(i) == null) {
					continue;
				}
				optionVec.add(infos.get(i));
				optionBox.addItem(infos.get(i).getName());
			}

		} else if (EDIT_TRIGGER.equals(action)) {
			optionLabel.setText("Trigger : ");
			Vector<TriggerInfo> infos = NodeTools.getTriggerInfos(session, info);
			if (infos == null || infos.size() <= 0) {
				return;
			}
			for (int i = 0; i < infos.size(); i++) {
				if (infos.get(i) == null) {
					continue;
				}
				optionVec.add(infos.get(i));
				optionBox.addItem(infos.get(i).getTriggerName());
			}
		}
	}

	/**
	 * Reads every selection at click time, hands the chosen object to the right editor, then
	 * closes this dialog.
	 */
	public void next() {
		Session session = null;
		String dbName = Tools.getSelectedItem(dbsBox);
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = Tools.getSelectedItem(schemaBox);
		String option = Tools.getSelectedItem(optionBox);
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		if (dbNode != null && dbNode.getInfo() != null) {
			session = ((ConnectionInfo) dbNode.getInfo()).getSession();
		}
		if(session == null) {
			// This message comes from SException with code TBL0010 and the connection name, unlike
			// the no-connection message used elsewhere.
			ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
			return;
		}

		String action = Tools.getSelectedItem(actionBox);
		if (EDIT_TABLE.equals(action)) {
			new AlterTableFrame(session, catalog, schema, option).setVisible(true);
		} else {
			// Java evaluates arguments left to right, so genCreateSQL() sets actId before actId is
			// read as the last argument.
			SQLFrame.getInstance().showSQL(session, genCreateSQL(), catalog, actId);
		}
		// The dialog is disposed after either editor opens.
		cancel();
	}

	public void cancel() {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Maps the selected action to a NewLoader action id stored in actId and to one of the DDL
	 * builders. For example, EDIT_VIEW gives ACTION_VIEW_CREATE and the output of getViewDDL.
	 */
	private String genCreateSQL() {
		String action = Tools.getSelectedItem(actionBox);
		String sql = "";
		if (EDIT_TABLE.equals(action)) {
			actId = NewLoader.ACTION_TABLE_CREATE;
			sql = getTableDDL();
		} else if (EDIT_VIEW.equals(action)) {
			actId = NewLoader.ACTION_VIEW_CREATE;
			sql = getViewDDL();
		} else if (EDIT_INDEX.equals(action)) {
			actId = NewLoader.ACTION_INDEX_CREATE;
			sql = getIndexDDL();
		} else if (EDIT_PROCEDURE.equals(action)) {
			actId = NewLoader.ACTION_PROCEDURE_CREATE;
			sql = getProcedureDDL();
		} else if (EDIT_FUNCTION.equals(action)) {
			actId = NewLoader.ACTION_FUNCTION_CREATE;
			sql = getFunctionDDL();
		} else if (EDIT_TRIGGER.equals(action)) {
			actId = NewLoader.ACTION_TRIGGER_CREATE;
			sql = getTriggerDDL();
		}
		return sql;
	}

	/**
	 * Returns "" when nothing is selected, when the index falls outside optionVec, when the entry
	 * has the wrong type, or when there is no session.
	 */
	private String getTableDDL() {
		final int idx = optionBox.getSelectedIndex();
		if (idx < 0 || optionVec.size() <= idx || !(optionVec.get(idx) instanceof TableInfo) || session == null) {
			return "";
		}
		TableInfo info = (TableInfo) optionVec.get(idx);
		if (info == null) {
			return "";
		}
		// If loading throws, the exception is dropped and the entry as listed is passed on to
		// getTableDDL.
		try {
			info = session.getDbSubData().loadTableInfo(session, info, STreeNode.NODE_TABLE, true);
		} catch (Exception e) {
		}
		if (info == null) {
			return "";
		}
		return session.getDbSubData().getTableDDL(session, info);

	}
	

	private String getViewDDL() {
		final int idx = optionBox.getSelectedIndex();
		if (idx < 0 || optionVec.size() <= idx || !(optionVec.get(idx) instanceof TableInfo) || session == null) {
			return "";
		}
		TableInfo info = (TableInfo) optionVec.get(idx);
		if (info == null) {
			return "";
		}
		try {
			// This is loaded as a view node, unlike the table node used in getTableDDL.
			info = session.getDbSubData().loadTableInfo(session, info, STreeNode.NODE_VIEW, true);
		} catch (Exception e) {
		}
		if (info == null) {
			return "";
		}
		// The drop statement is prefixed with "-- " so it lands commented out in the editor,
		// followed by a blank line and then the definition.
		String out = "-- ";
		out += session.getDbSubData().dropViewSQL(info);
		out += Preferences.getEditorOptions().getLineBreakAsString();
		out += Preferences.getEditorOptions().getLineBreakAsString();
		out += session.getDbSubData().getViewDDL(session, info);
		return out;
	}

	/**
	 * Follows the view pattern: a commented-out drop statement, two editor line breaks, then the
	 * index definition. The full index info is loaded through NewLoader first.
	 */
	private String getIndexDDL() {
		final int idx = optionBox.getSelectedIndex();
		if (idx < 0 || optionVec.size() <= idx || !(optionVec.get(idx) instanceof IndexInfo) || session == null) {
			return "";
		}
		IndexInfo info = (IndexInfo) optionVec.get(idx);
		if (info == null) {
			return "";
		}
		try {
			info = NewLoader.loadIndexInfo(session, info, true);
		} catch (Exception e) {
		}
		if (info == null) {
			return "";
		}
		String out = "-- ";
		out += session.getDbSubData().dropIndexSQL(info);
		out += Preferences.getEditorOptions().getLineBreakAsString();
		out += Preferences.getEditorOptions().getLineBreakAsString();
		out += session.getDbSubData().getIndexDDL(session, info);
		return out;
	}

	/**
	 * No reload and no drop line here: the procedure's DDL comes straight from XCommand.
	 * getFunctionDDL below does the same.
	 */
	private String getProcedureDDL() {
		final int idx = optionBox.getSelectedIndex();
		if (idx < 0 || optionVec.size() <= idx || !(optionVec.get(idx) instanceof ProcedureInfo) || session == null) {
			return "";
		}
		ProcedureInfo info = (ProcedureInfo) optionVec.get(idx);
		if (info == null) {
			return "";
		}
		StringBuffer out = new StringBuffer();
		out.append(XCommand.getProcedureDDL(session, info));
		return out.toString();
	}

	private String getFunctionDDL() {
		final int idx = optionBox.getSelectedIndex();
		if (idx < 0 || optionVec.size() <= idx || !(optionVec.get(idx) instanceof ProcedureInfo) || session == null) {
			return "";
		}
		ProcedureInfo info = (ProcedureInfo) optionVec.get(idx);
		if (info == null) {
			return "";
		}
		StringBuffer out = new StringBuffer();
		out.append(XCommand.getProcedureDDL(session, info));
		return out.toString();
	}

	/**
	 * Loads the full trigger through NewLoader, then emits a commented-out drop statement, two
	 * line breaks and the trigger definition.
	 */
	private String getTriggerDDL() {
		final int idx = optionBox.getSelectedIndex();
		if (idx < 0 || optionVec.size() <= idx || !(optionVec.get(idx) instanceof TriggerInfo) || session == null) {
			return "";
		}
		TriggerInfo info = (TriggerInfo) optionVec.get(idx);
		if (info == null) {
			return "";
		}
		try {
			// A failed load is ignored, as in the other builders, and the listed entry is used
			// instead.
			info = NewLoader.loadTrigInfo(session, info, true);
		} catch (Exception e) {
		}
		if (info == null) {
			return "";
		}
		String out = "-- ";
		out += session.getDbSubData().dropTriggerSQL(info);
		out += Preferences.getEditorOptions().getLineBreakAsString();
		out += Preferences.getEditorOptions().getLineBreakAsString();
		out += session.getDbSubData().getTriggerDDL(session, info);
		return out;
	}
}
