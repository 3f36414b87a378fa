/*
 * Swing window that lets the user pick a connection, catalog, schema, edit action and object, then
 * opens an editor for that object. The combos form a cascade: a connection change runs
 * refreshDatabases, which refills the catalog and action combos and calls refreshSchemas, which
 * then calls loadObjects; the listener classes in this package wire each combo to its step.
 * loadObjects keeps the objects vector in step with objectCombo, so a selected index picks the
 * matching metadata object. On confirm, tables go to AlterTableFrame, while other types are turned
 * into SQL text by getSql and its helpers and passed to SqlInputFrame.
 */
package com.lorletec.dtsql.ui.edit;

import com.lorletec.dtsql.ui.altertable.AlterTableFrame;
import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

public final class ObjectEditFrame extends JFrame {

	/**
	 * Items added to the connection combo in order; the selected item's text is later resolved to
	 * a tree node by ConfigReader.findNode.
	 */
	private Vector connections = null;

	private JComboBox connectionCombo = new JComboBox();

	/**
	 * Current action label, replaced by the constructor argument. loadObjects compares it with six
	 * fixed strings, and any other value, including null, leaves the object list empty.
	 */
	private String editType = "Edit Table";

	private JComboBox objectTypeCombo = new JComboBox();

	private JLabel databaseLabel = new JLabel(UiStrings.labelCatalog + " : ");

	private JComboBox databaseCombo = new JComboBox();

	private JLabel schemaLabel = new JLabel(UiStrings.labelSchema + " : ");

	private JComboBox schemaCombo = new JComboBox();

	private JLabel objectKindLabel = new JLabel();

	/**
	 * Parallel to objectCombo: entry i is the metadata object whose name is item i of the combo,
	 * which the SQL builders rely on when indexing by getSelectedIndex.
	 */
	private Vector objects = new Vector();

	private JComboBox objectCombo = new JComboBox();

	private JButton okButton = new JButton(UiStrings.buttonNext);

	/**
	 * Set by getSql for the chosen action and passed to SqlInputFrame; it stays -1 until getSql
	 * runs, and an unrecognised action leaves the previous value in place.
	 */
	private int actionCode = -1;

	/**
	 * Set only by refreshDatabases, and only when the selected connection resolves; refreshSchemas
	 * and the SQL builders read it, while loadObjects and confirm resolve their own session.
	 */
	private DatabaseSession connection = null;

	/**
	 * Initial selections from the constructor, applied at the end of buildUi and again in the
	 * constructor, because each refresh clears and refills the combos below it.
	 */
	private String databaseName = null;

	private String schemaName = null;

	private String objectName = null;

	/**
	 * A null argument leaves that combo at whatever the refreshes selected. Selections run from
	 * connection down to object because each setSelectedItem notifies the combo's listeners, whose
	 * refresh clears the combos below; an object selected earlier would be wiped by a later
	 * refresh.
	 */
	public ObjectEditFrame(Vector connections, String editType, String connName, String databaseName, String schemaName, String objectName) {
		this.editType = editType;
		this.connections = connections;
		this.databaseName = databaseName;
		this.schemaName = schemaName;
		this.objectName = objectName;
		buildUi();
		if (connName != null) {
			connectionCombo.setSelectedItem(connName);
		}
		if (databaseName != null) {
			databaseCombo.setSelectedItem(databaseName);
		}
		if (schemaName != null) {
			schemaCombo.setSelectedItem(schemaName);
		}
		if (editType != null) {
			objectTypeCombo.setSelectedItem(editType);
		}
		if (objectName != null) {
			objectCombo.setSelectedItem(objectName);
		}
	}

	/**
	 * Uses a null layout, so every component is placed by the fixed pixel bounds set here.
	 */
	private void buildUi() {
		setTitle(UiStrings.titleEdit);
		setIconImage(Resources.appIcon.getImage());
		setLayout(null);
		setPreferredSize(new Dimension(300, 80));
		setBounds(0, 0, 300, 110);
		JLabel connLabel = new JLabel(UiStrings.labelConnection + " : ");
		connLabel.setBounds(10, 15, 80, 20);
		connectionCombo.setBounds(75, 15, 200, 20);
		for (int i = 0; i < connections.size(); i++) {
			connectionCombo.addItem(connections.elementAt(i));
		}
		// The listener is attached only after the combo is filled, so filling fires nothing and
		// the explicit refreshDatabases call below does the first load.
		connectionCombo.addActionListener(new ConnectionChangeListener(this));
		refreshDatabases();
		JLabel objectTypeLabel = new JLabel(UiStrings.labelAction + " : ");
		objectTypeLabel.setBounds(10, 45, 80, 20);
		objectTypeCombo.setBounds(75, 45, 200, 20);
		if (editType != null) {
			objectTypeCombo.setSelectedItem(editType);
		}
		objectTypeCombo.addActionListener(new TypeChangeListener(this));
		databaseLabel.setBounds(10, 75, 80, 20);
		databaseCombo.setBounds(75, 75, 200, 20);
		databaseCombo.addActionListener(new DatabaseChangeListener(this));
		if (databaseName != null) {
			databaseCombo.setSelectedItem(databaseName);
		}
		refreshSchemas();
		schemaLabel.setBounds(10, 105, 80, 20);
		schemaCombo.setBounds(75, 105, 200, 20);
		schemaCombo.addActionListener(new SchemaChangeListener(this));
		if (schemaName != null) {
			schemaCombo.setSelectedItem(schemaName);
		}
		objectKindLabel.setText(UiStrings.labelOption + " : ");
		objectKindLabel.setBounds(10, 135, 80, 20);
		objectCombo.setBounds(75, 135, 200, 20);
		okButton.setBounds(60, 175, 75, 20);
		okButton.addActionListener(new OkListener(this));
		JButton cancelButton = new JButton(UiStrings.buttonCancel);
		cancelButton.setBounds(155, 175, 75, 20);
		cancelButton.addActionListener(new CancelListener(this));
		getContentPane().add(connLabel);
		getContentPane().add(connectionCombo);
		getContentPane().add(objectTypeLabel);
		getContentPane().add(objectTypeCombo);
		getContentPane().add(databaseLabel);
		getContentPane().add(databaseCombo);
		getContentPane().add(schemaLabel);
		getContentPane().add(schemaCombo);
		getContentPane().add(objectKindLabel);
		getContentPane().add(objectCombo);
		getContentPane().add(okButton);
		getContentPane().add(cancelButton);
		// pack sizes the window to this 300 by 245 preferred size, replacing the size from the
		// earlier setBounds call.
		setPreferredSize(new Dimension(300, 245));
		pack();
		setLocationRelativeTo(this);
		// schemaCombo is never made editable in this class, so the usual path is
		// onObjectTypeChanged, which copies the selected action into editType before loading
		// objects.
		if (schemaCombo.isEditable()) {
			reloadObjects();
		} else {
			onObjectTypeChanged();
		}
		if (schemaName != null) {
			schemaCombo.setSelectedItem(schemaName);
		}
		// This only works once loadObjects has added the object; in a non-editable combo,
		// setSelectedItem with a name it does not hold leaves the selection unchanged.
		if (objectName != null) {
			objectCombo.setSelectedItem(objectName);
		}
	}

	/**
	 * Resolves the session from the selected connection's tree node; if none is available it shows
	 * an error and returns, leaving the lower combos as they are. The field is overwritten only
	 * when the node and its info exist, so an unresolved name keeps any session set earlier.
	 */
	void refreshDatabases() {
		String connName = SqlUtils.selectedText(connectionCombo);
		DbTreeNode connNode = ConfigReader.findNode(connName);
		if (connNode != null) {
			if (connNode.getInfo() != null) {
				connection = ((Relation) connNode.getInfo()).getSource();
			}
		}
		if (connection == null) {
			// The first &1 in the message text is replaced by the connection name.
			Dialogs.showError(UiStrings.textErrorNoConnection.replaceFirst("&1", connName));
			return;
		}
		// Each catalog of the connection becomes a combo item; when there are none, the catalog
		// label and combo are disabled.
		Vector databases = ConfigReader.listDatabases(ConfigReader.findNode(connName));
		databaseCombo.removeAllItems();
		for (int i = 0; i < databases.size(); i++) {
			databaseCombo.addItem(databases.elementAt(i));
		}
		databaseLabel.setEnabled(databases.size() > 0);
		databaseCombo.setEnabled(databases.size() > 0);
		// offer only the edit actions the connection supports
		objectTypeCombo.removeAllItems();
		// Rebuilding the list makes the first offered action current, since adding to an empty
		// combo model selects that item; a connection that supports none of the codes leaves the
		// list empty.
		if (connection.getSessionOptions().supports(5)) {
			objectTypeCombo.addItem("Edit Table");
		}
		if (connection.getSessionOptions().supports(62)) {
			objectTypeCombo.addItem("Edit View");
		}
		if (connection.getSessionOptions().supports(8)) {
			objectTypeCombo.addItem("Edit Index");
		}
		if (connection.getSessionOptions().supports(9)) {
			objectTypeCombo.addItem("Edit Trigger");
		}
		if (connection.getSessionOptions().supports(11)) {
			objectTypeCombo.addItem("Edit Function");
		}
		if (connection.getSessionOptions().supports(10)) {
			objectTypeCombo.addItem("Edit Procedure");
		}
		// Chained so that a connection change also refreshes the schemas and, through them, the
		// object list.
		refreshSchemas();
	}

	/**
	 * Copies the type combo's selected label into editType, the field loadObjects branches on,
	 * then reloads the objects.
	 */
	void onObjectTypeChanged() {
		editType = SqlUtils.selectedText(objectTypeCombo);
		loadObjects();
	}

	/**
	 * With no session or no database info it returns without touching the schema or object combos,
	 * so they keep their current items.
	 */
	void refreshSchemas() {
		if (connection == null || connection.getDbInfo() == null) {
			return;
		}
		String databaseName = SqlUtils.selectedText(databaseCombo);
		schemaCombo.removeAllItems();
		Vector schemas = null;
		// With no catalog selected, schemas are listed under the session's database info itself;
		// otherwise under its child named after the catalog.
		if (databaseName == null) {
			schemas = ConfigReader.listSchemas(connection.getDbInfo());
		} else {
			schemas = ConfigReader.listSchemas(ConfigReader.findChild(connection.getDbInfo(), databaseName));
		}
		// An empty schema list disables the label and combo, but loadObjects still runs.
		if (schemas.size() > 0) {
			for (int i = 0; i < schemas.size(); i++) {
				schemaCombo.addItem(schemas.get(i));
			}
			schemaLabel.setEnabled(true);
			schemaCombo.setEnabled(true);
		} else {
			schemaLabel.setEnabled(false);
			schemaCombo.setEnabled(false);
		}
		loadObjects();
	}

	private void reloadObjects() {
		loadObjects();
	}

	/**
	 * Resolves its own session from the connection combo instead of using the connection field; if
	 * none resolves it shows the error and returns before anything is cleared.
	 */
	void loadObjects() {
		DatabaseSession conn = null;
		String connName = SqlUtils.selectedText(connectionCombo);
		DbTreeNode connNode = ConfigReader.findNode(connName);
		if (connNode != null) {
			if (connNode.getInfo() != null) {
				conn = ((Relation) connNode.getInfo()).getSource();
			}
		}
		if (conn == null) {
			Dialogs.showError(UiStrings.textErrorNoConnection.replaceFirst("&1", connName));
			return;
		}
		String schema = SqlUtils.selectedText(schemaCombo);
		// A blank or whitespace-only schema becomes null; for example "  " trims to length 0, so
		// the filter carries no schema instead of an empty name.
		if (schema != null) {
			if (schema.trim().length() == 0) {
				schema = null;
			}
		}
		// Both lists are cleared and refilled together, and null entries are skipped in both,
		// which keeps index i of the combo pointing at objects.get(i).
		objectCombo.removeAllItems();
		objects.removeAllElements();
		// The filter uses the catalog and schema currently selected in the combos; as in the
		// metadata mappers, DbObject keeps the catalog in the schema slot and the schema in the
		// catalog slot.
		DbObject parent = new DbObject();
		parent.setSchema(SqlUtils.selectedText(databaseCombo));
		parent.setCatalog(schema);
		// Each branch sets the kind label and fills from a different MetadataQueries call; an
		// element that is not of the cast type throws ClassCastException.
		if ("Edit Table".equals(editType)) {
			objectKindLabel.setText("Table : ");
			Vector rels = MetadataQueries.listRelations(conn,
					parent);
			if (rels.size() > 0) {
				for (int i = 0; i < rels.size(); i++) {
					if (rels.get(i) != null) {
						objects.add((DbObject) rels.get(i));
						objectCombo.addItem(((Table2) rels.get(i)).getObjectName());
					}
				}
			}
		} else if ("Edit View".equals(editType)) {
			objectKindLabel.setText("View : ");
			Vector rels = MetadataQueries.listViews(conn, parent);
			if (rels.size() > 0) {
				for (int i = 0; i < rels.size(); i++) {
					if (rels.get(i) != null) {
						objects.add((DbObject) rels.get(i));
						objectCombo.addItem(((Table2) rels.get(i)).getObjectName());
					}
				}
			}
		} else if ("Edit Index".equals(editType)) {
			objectKindLabel.setText("Index : ");
			Vector rels = MetadataQueries.listFunctions(conn, parent);
			if (rels.size() > 0) {
				for (int i = 0; i < rels.size(); i++) {
					if (rels.get(i) != null) {
						objects.add((DbObject) rels.get(i));
						objectCombo.addItem(((NamedNode) rels.get(i)).getLabel2());
					}
				}
			}
		} else if ("Edit Procedure".equals(editType)) {
			objectKindLabel.setText("Procedure : ");
			// listKeys with true fills the procedure list and with false the function list; names
			// come from getRoutineName.
			Vector rels = MetadataQueries.listKeys(conn, parent, true);
			if (rels.size() > 0) {
				for (int i = 0; i < rels.size(); i++) {
					if (rels.get(i) != null) {
						objects.add((DbObject) rels.get(i));
						objectCombo.addItem(((Query) rels.get(i)).getRoutineName());
					}
				}
			}
		} else if ("Edit Function".equals(editType)) {
			objectKindLabel.setText("Function : ");
			Vector rels = MetadataQueries.listKeys(conn, parent, false);
			if (rels.size() > 0) {
				for (int i = 0; i < rels.size(); i++) {
					if (rels.get(i) != null) {
						objects.add((DbObject) rels.get(i));
						objectCombo.addItem(((Query) rels.get(i)).getRoutineName());
					}
				}
			}
		} else if ("Edit Trigger".equals(editType)) {
			objectKindLabel.setText("Trigger : ");
			Vector rels = MetadataQueries.listProcedures(conn,
					parent);
			if (rels.size() > 0) {
				for (int i = 0; i < rels.size(); i++) {
					if (rels.get(i) != null) {
						objects.add((DbObject) rels.get(i));
						objectCombo.addItem(((Trigger) rels.get(i)).getText());
					}
				}
			}
		}
	}

	/**
	 * Reads every selection and resolves the session again from the connection combo; if it is
	 * missing, it shows the error and returns, so the frame stays open.
	 */
	public final void confirm() {
		DatabaseSession conn = null;
		String selectedConn = SqlUtils.selectedText(connectionCombo);
		String databaseName = SqlUtils.selectedText(databaseCombo);
		String schemaName = SqlUtils.selectedText(schemaCombo);
		String objectName = SqlUtils.selectedText(objectCombo);
		DbTreeNode connNode = ConfigReader.findNode(selectedConn);
		if (connNode != null) {
			if (connNode.getInfo() != null) {
				conn = ((Relation) connNode.getInfo()).getSource();
			}
		}
		if (conn == null) {
			Dialogs.showError(MessageFormatter.format(
					UiStrings.connectionNotAvailable, selectedConn));
			return;
		}
		// Tables open in AlterTableFrame. Any other type opens SqlInputFrame, and because Java
		// evaluates arguments left to right, getSql() runs before actionCode is read, so the code
		// passed matches the selected type.
		if ("Edit Table".equals(SqlUtils.selectedText(objectTypeCombo))) {
			new AlterTableFrame(conn, databaseName, schemaName, objectName)
					.setVisible(true);
		} else {
			// getSql() also sets actionCode
			SqlInputFrame.getInstance().open(conn,
					getSql(), databaseName,
					actionCode);
		}
		// Reached on either branch, so the frame is disposed once an editor has been opened.
		close();
	}

	/**
	 * Hides and then disposes the window, releasing its native resources; used by both Cancel and
	 * confirm.
	 */
	public final void close() {
		setVisible(false);
		dispose();
	}

	/**
	 * Maps the selected action to actionCode and the editor text. Procedure and function text
	 * comes from MainActions.routineSource on the selected Query; if the index or type guard
	 * fails, the text stays empty. Like the other builders, it uses the connection field rather
	 * than the session confirm resolved.
	 */
	private String getSql() {
		String action = SqlUtils.selectedText(objectTypeCombo);
		String content = "";
		if ("Edit Table".equals(action)) {
			actionCode = 400;
			content = getTableSql();
		} else if ("Edit View".equals(action)) {
			actionCode = 500;
			content = getViewSql();
		} else if ("Edit Index".equals(action)) {
			actionCode = 600;
			content = getIndexSql();
		} else if ("Edit Procedure".equals(action)) {
			actionCode = 900;
			int dbSelected = objectCombo.getSelectedIndex();
			if ((dbSelected >= 0) && (objects.size() > dbSelected) && objects.get(dbSelected) instanceof Query
					&& connection != null) {
				Query funcItem = (Query) objects.get(dbSelected);
				if (funcItem == null) {
					content = "";
				} else {
					content = new StringBuffer().append(MainActions.routineSource(connection, funcItem)).toString();
				}
			}
		} else if ("Edit Function".equals(action)) {
			actionCode = 1000;
			int dbSelected = objectCombo.getSelectedIndex();
			if ((dbSelected >= 0) && (objects.size() > dbSelected) && objects.get(dbSelected) instanceof Query
					&& connection != null) {
				Query funcItem = (Query) objects.get(dbSelected);
				if (funcItem == null) {
					content = "";
				} else {
					content = new StringBuffer().append(MainActions.routineSource(connection, funcItem)).toString();
				}
			}
		} else if ("Edit Trigger".equals(action)) {
			actionCode = 700;
			content = getTriggerSql();
		}
		return content;
	}

	/**
	 * Returns empty unless the selected index lies within objects and names a Table2. For example,
	 * with three listed tables, index 2 passes since 3 > 2, while -1 (nothing selected) returns
	 * empty. loadDetails then replaces the listed object; if it throws, the listed one is kept,
	 * and a null result returns empty.
	 */
	private String getTableSql() {
		int dbSelected = objectCombo.getSelectedIndex();
		Table2 rel = null;
		if ((dbSelected >= 0) && (objects.size() > dbSelected) && objects.get(dbSelected) instanceof Table2) {
			if (connection == null) {
				return "";
			} else {
				rel = (Table2) objects.get(dbSelected);
				if (rel == null) {
					return "";
				}
			}
		} else {
			return "";
		}
		try {
			rel = connection.getSessionOptions().loadDetails(connection, rel, 501, true);
		} catch (Exception ex) {
			// fall back to the object as listed
		}
		if (rel == null) {
			return "";
		}
		return connection.getSessionOptions().tableSql(connection, rel);
	}

	/**
	 * Uses the same selection guard and detail loading as getTableSql, with 602 passed to
	 * loadDetails instead.
	 */
	private String getViewSql() {
		int dbSelected = objectCombo.getSelectedIndex();
		Table2 rel = null;
		if ((dbSelected >= 0) && (objects.size() > dbSelected) && objects.get(dbSelected) instanceof Table2) {
			if (connection == null) {
				return "";
			} else {
				rel = (Table2) objects.get(dbSelected);
				if (rel == null) {
					return "";
				}
			}
		} else {
			return "";
		}
		try {
			rel = connection.getSessionOptions().loadDetails(connection, rel, 602, true);
		} catch (Exception ex) {
			// fall back to the object as listed
		}
		if (rel == null) {
			return "";
		}
		// The output is the drop statement behind a "-- " comment marker, two line breaks, then
		// the view SQL.
		StringBuffer buff = new StringBuffer();
		buff.append("-- ");
		buff.append(connection.getSessionOptions().getCommentTableSql(rel));
		buff.append(ConfigRegistry.getChainedEditorOptions().lineSeparator());
		buff.append(ConfigRegistry.getChainedEditorOptions().lineSeparator());
		buff.append(connection.getSessionOptions().viewSql(connection, rel));
		return buff.toString();
	}

	/**
	 * Uses the same guard as the other builders but for NamedNode, with details from
	 * ConfigReader.loadIndex. The text is the index header after "-- ", two line separators, then
	 * the index SQL.
	 */
	private String getIndexSql() {
		int dbSelected = objectCombo.getSelectedIndex();
		NamedNode rel = null;
		if ((dbSelected >= 0) && (objects.size() > dbSelected) && objects.get(dbSelected) instanceof NamedNode) {
			if (connection == null) {
				return "";
			} else {
				rel = (NamedNode) objects.get(dbSelected);
				if (rel == null) {
					return "";
				}
			}
		} else {
			return "";
		}
		try {
			rel = ConfigReader.loadIndex(connection, rel, true);
		} catch (Exception ex) {
			// fall back to the object as listed
		}
		if (rel == null) {
			return "";
		}
		StringBuffer buff = new StringBuffer();
		buff.append("-- ");
		buff.append(connection.getSessionOptions().indexHeader(rel));
		buff.append(ConfigRegistry.getChainedEditorOptions().lineSeparator());
		buff.append(ConfigRegistry.getChainedEditorOptions().lineSeparator());
		buff.append(connection.getSessionOptions().indexSql(connection, rel));
		return buff.toString();
	}

	/**
	 * Trigger counterpart: the selection must be a Trigger and details come from
	 * ConfigReader.loadTrigger. The output is the trigger header after "-- ", two line separators,
	 * then the trigger SQL.
	 */
	private String getTriggerSql() {
		int dbSelected = objectCombo.getSelectedIndex();
		Trigger rel = null;
		if ((dbSelected >= 0) && (objects.size() > dbSelected) && objects.get(dbSelected) instanceof Trigger) {
			if (connection == null) {
				return "";
			} else {
				rel = (Trigger) objects.get(dbSelected);
				if (rel == null) {
					return "";
				}
			}
		} else {
			return "";
		}
		try {
			rel = ConfigReader.loadTrigger(connection, rel, true);
		} catch (Exception ex) {
			// fall back to the object as listed
		}
		if (rel == null) {
			return "";
		}
		StringBuffer buff = new StringBuffer();
		buff.append("-- ");
		buff.append(connection.getSessionOptions().triggerHeader(rel));
		buff.append(ConfigRegistry.getChainedEditorOptions().lineSeparator());
		buff.append(ConfigRegistry.getChainedEditorOptions().lineSeparator());
		buff.append(connection.getSessionOptions().triggerSql(connection, rel));
		return buff.toString();
	}
}
