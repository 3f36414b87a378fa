/*
 * Builds the alter-table window. It loads the table's full metadata once and shares it with the
 * table, column, index and constraint tabs, then wires up the buttons and the tab listener that
 * generate and run DDL. The fields are package-private because SaveListener, RunSqlListener,
 * CloseListener and TabChangeListener read and change them directly. getDdlStatements asks the
 * session options for alter SQL built from the shared table; both the SQL tab and execution use
 * it.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.ddl.MongoDbDriver;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.dialog.SqlEditorPanel;
import com.lorletec.dtsql.util.Resources;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

/**
 * A frame to alter a table. Its tabs edit the table, its columns, constraints
 * and indexes, and show the generated SQL.
 */
public final class SchemaEditorFrame extends javax.swing.JFrame {
	JTabbedPane tabs = new javax.swing.JTabbedPane();
	ObjectTreePanel tablesTab = null;
	ColumnEditorPanel columnsTab = null;
	ConstraintsPanel constraintsTab = null;
	IndexesPanel indexesTab = null;
	SqlEditorPanel sqlPanel = new SqlEditorPanel();

	Table2 table = null;
	DatabaseSession connection = null;

	/**
	 * Holds the tab last left in a valid state. TabChangeListener compares each new selection
	 * against it, and it starts as tablesTab because that tab is added first and so is selected
	 * first.
	 */
	Component currentTab = null;

	/**
	 * Constructor of the class
	 * 
	 * @param conn
	 *            a connection to an open database
	 * @param selectedTable
	 *            the default table to be modified
	 */
	public SchemaEditorFrame(DatabaseSession conn, DbObject selectedTable) {
		connection = conn;
		table = new Table2();
		table.setEnabled(false);
		if (selectedTable != null) {

			table.setSchema(selectedTable.getSchema());
			table.setCatalog(selectedTable.getCatalog());
			table.setName(selectedTable.getName2());
		}
		// The return value of loadFullTable replaces the local object, and snapshot() runs on it
		// before any tab receives the table. With a null selectedTable, the lookup runs on a
		// Table2 with no name set.
		table = MetadataQueries.loadFullTable(conn, table);
		table.snapshot();
		tablesTab = new ObjectTreePanel(conn, table);
		columnsTab = new ColumnEditorPanel(conn, table);
		indexesTab = new IndexesPanel(conn, table);
		constraintsTab = new ConstraintsPanel(conn, table);

		currentTab = tablesTab;
		buildUi();
	}

	private void buildUi() {
		setTitle(UiStrings.tableAlter);
		setIconImage(Resources.frameIcon.getImage());
		getContentPane().setLayout(null);
		tabs.add("Table", tablesTab);
		tabs.add("Column", columnsTab);

		// The Constraint tab is left out for MongoDbDriver sessions, and the Index tab only
		// appears when supports(8) returns true.
		if (!(connection.getSessionOptions() instanceof MongoDbDriver)) {
			tabs.add("Constraint", constraintsTab);
		}
		if (connection.getSessionOptions().supports(
				8)) {
			tabs.add("Index", indexesTab);
		}
		tabs.add("SQL", sqlPanel);
		tabs.setBounds(0, 0, 600, 430);

		JButton saveBtn = new JButton(UiStrings.buttonShowSql);
		saveBtn.setBounds(180, 445, 80, 18);
		saveBtn.addActionListener(new SaveListener(this));

		JButton runBtn = new JButton(UiStrings.buttonExecute);
		runBtn.setBounds(270, 445, 80, 18);
		runBtn.addActionListener(new RunSqlListener(this));
		JButton closeBtn = new JButton(UiStrings.buttonClose);
		closeBtn.setBounds(360, 445, 80, 18);
		closeBtn.addActionListener(new CloseListener(this));
		this.setPreferredSize(new Dimension(620, 520));
		this.setBounds(0, 0, 620, 520);
		this.pack();
		getContentPane().add(tabs);
		getContentPane().add(saveBtn);
		getContentPane().add(runBtn);
		getContentPane().add(closeBtn);
		this.setLocationRelativeTo(null);
		// The listener is registered after all tabs are added, so the selection changes caused by
		// adding tabs never reach it.
		tabs.addChangeListener(new TabChangeListener(this));
	}

	final java.util.Vector<String> getDdlStatements() {
		if (connection != null && table != null) {
			return connection.getSessionOptions().buildAlterSql(table);
		} else {
			return new java.util.Vector<String>();
		}
	}
}
