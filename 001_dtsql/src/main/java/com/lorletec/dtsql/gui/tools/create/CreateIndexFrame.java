/*
 * Runs the index-creation dialog: a CreateIndexFrameIndex tab edits a TableInfo, and outside edit
 * mode an SQL tab shows the statement built from it. Each constructor settles the TableInfo and
 * then calls initialize, which lays out the tabs and buttons and loads the column list. Leaving
 * the index tab, Show SQL, Execute and Add all call the panel's refresh first, which checks the
 * input and rebuilds the index in the shared TableInfo. genSQL then turns that index into SQL
 * through the session's DbSubData.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.tools.edit.table.EditTableFrameIndex;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Create Index Frame
 */
public class CreateIndexFrame extends JFrame {
	private static final long serialVersionUID = 6576963800723685388L;
	private JTabbedPane tabPane = new JTabbedPane();
	private CreateIndexFrameIndex indexPanel = null;
	private SQLPanel sqlPanel = new SQLPanel(NewLoader.ACTION_INDEX_CREATE);
	private TableInfo info = null;
	private Session session = null;
	private Component selectedComp = null;
	/**
	 * Non-null only in edit mode; it swaps the buttons to Add and Cancel and drops the SQL tab.
	 */
	private EditTableFrameIndex editIndexPanel = null;

	public CreateIndexFrame(Session session, String catalog, String schema, String table) {
		this.session = session;
		// A missing catalog, schema or table defaults to the first entry found for the session, in
		// that order, so each default feeds the next lookup.
		if (catalog == null) {
			Vector<String> catalogVec = NewNodeTools.getCatalogs(session.getRootNode());
			if ((catalogVec != null) && (catalogVec.size() > 0)) {
				catalog = catalogVec.get(0);
			}
		}
		if (schema == null) {
			Vector<String> schemaVec = NewNodeTools.getSchemas(session, catalog);
			if ((schemaVec != null) && (schemaVec.size() > 0)) {
				schema = schemaVec.get(0);
			}
		}
		Vector<ColumnInfo> cols = null;
		// Columns are fetched here only when this constructor picks the table; a table passed in
		// starts with no columns until the panel's update runs.
		if (table == null) {
			Vector<String> tableVec = NodeTools.getTableNames(session, catalog, schema);
			if ((tableVec != null) && (tableVec.size() > 0)) {
				table = tableVec.get(0);
				cols = NodeTools.getColumnInfo(session, catalog, schema, table);
			}
		}
		info = new TableInfo();
		info.setOld(false);
		info.setTableCatalog(catalog);
		info.setTableSchema(schema);
		info.setName(table);
		if ((cols != null) && (cols.size() > 0)) {
			info.getColumnsInfo().addAll(cols);
		}
		this.initialize();
	}

	public CreateIndexFrame(Session session, TableInfo info) {
		this.session = session;
		if (info != null) {
			// The clone, not the caller's object, is marked new and handed to the panel.
			this.info = info.clone();
			this.info.setOld(false);
		}
		this.initialize();
	}

	/**
	 * Create Index
	 */
	public CreateIndexFrame(Session session, TableInfo info, EditTableFrameIndex editIndexPanel) {
		this.session = session;
		// The TableInfo is used as passed, so the index that refresh appends lands in the edit
		// panel's own table data.
		this.info = info;
		this.editIndexPanel = editIndexPanel;
		this.initialize();
	}

	/**
	 * Initialize
	 */
	public void initialize() {
		this.setTitle(MSG.MENU_INDEX_CREATE);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		// With a null layout every component is placed by its setBounds values: Show SQL, Execute
		// and Close at x 180, 270 and 360, Add and Cancel at 210 and 300.
		this.getContentPane().setLayout(null);
		this.indexPanel = new CreateIndexFrameIndex(session, info, editIndexPanel);
		this.selectedComp = indexPanel;
		int x = 180;
		int y = 445;
		int w = 80;
		int h = 18;
		this.tabPane.add("Index", this.indexPanel);
		if (editIndexPanel == null) {
			this.tabPane.add("SQL", sqlPanel);
		}
		this.tabPane.setBounds(0, 0, 600, 430);
		// Create Button
		JButton showButton = new JButton(MSG.BUTTON_SHOW_SQL);
		showButton.setBounds(x, y, w, h);
		showButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showSQL();
			}
		});
		JButton execButton = new JButton(MSG.BUTTON_EXECUTE);
		execButton.setBounds(x + 90, y, w, h);
		execButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				execute();
			}
		});
		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.setBounds(x + 180, y, w, h);
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		// Edit buttons
		JButton addButton = new JButton(MSG.BUTTON_ADD);
		addButton.setBounds(x + 30, y, w, h);
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				add();
			}
		});
		JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
		cancelButton.setBounds(x + 120, y, w, h);
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		this.setPreferredSize(new Dimension(620, 520));
		this.setBounds(0, 0, 620, 520);
		this.pack();
		this.getContentPane().add(this.tabPane);
		if (this.editIndexPanel == null) {
			this.getContentPane().add(showButton);
			this.getContentPane().add(execButton);
			this.getContentPane().add(closeButton);
		} else {
			this.getContentPane().add(addButton);
			this.getContentPane().add(cancelButton);
		}
		this.setLocationRelativeTo(null);
		// Registered after the tabs are added, so adding them does not run changeSelectTab.
		this.tabPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				changeSelectTab();
			}
		});
		// Loads the column rows for the current table; in edit mode the panel's update returns at
		// once.
		this.indexPanel.update();
	}

	/**
	 * Leaving the index panel calls refresh; if it fails the index tab is reselected, which
	 * re-enters this method and returns at the first check, after which the index panel is
	 * selected again and its update runs. Entering the SQL tab regenerates the text.
	 */
	private void changeSelectTab() {
		if (this.tabPane.getSelectedComponent() == this.selectedComp) {
			return;
		}
		if (this.selectedComp != null) {
			if (this.selectedComp == this.tabPane.getSelectedComponent()) {
				return;
			}
			if (this.selectedComp == this.indexPanel) {
				if (!this.indexPanel.refresh()) {
					this.tabPane.setSelectedComponent(this.selectedComp);
				}
			}
		}
		this.selectedComp = this.tabPane.getSelectedComponent();
		if (this.selectedComp == this.sqlPanel) {
			this.sqlPanel.setSQL(this.genSQL());
		} else if (this.selectedComp == this.indexPanel) {
			this.indexPanel.update();
		}
	}

	private void execute() {
		if (this.indexPanel.refresh()) {
			if (this.session == null) {
				return;
			}
			String sql = genSQL();
			// When the SQL tab is showing, its text, which the user may have edited, is run in
			// place of the generated SQL; the frame closes only when executeSQL returns true.
			if (this.tabPane.getSelectedComponent() == this.sqlPanel) {
				sql = this.sqlPanel.getSQL();
			}
			if (ExecuteSQL.executeSQL(this.session, sql, this.info.getTableCatalog(), null, true, false, true, false, NewLoader.ACTION_INDEX_CREATE)) {
				close();
			}
		}
	}

	/**
	 * The tab switch also runs changeSelectTab, which refreshes again and fills the SQL tab.
	 */
	private void showSQL() {
		if (this.indexPanel.refresh()) {
			this.tabPane.setSelectedComponent(this.sqlPanel);
		}
	}

	/**
	 * Works only from the index tab, where refresh appends the new index to the shared TableInfo
	 * before the edit panel is told to update.
	 */
	private void add() {
		if (this.tabPane.getSelectedComponent() == null) {
			return;
		}
		boolean rc = false;
		if (this.tabPane.getSelectedComponent() == this.indexPanel) {
			rc = indexPanel.refresh();
		}
		if (rc) {
			if (editIndexPanel != null) {
				editIndexPanel.update();
			}
			this.close();
		}
	}

	private void close() {
		// Hides the frame without disposing it.
		this.setVisible(false);
	}

	/**
	 * Uses only the first index; outside edit mode refresh leaves at most one. Returns an empty
	 * string when there is none.
	 */
	private String genSQL() {
		String sql = "";
		if ((this.info.getIndexesInfo().size() > 0) && (this.info.getIndexesInfo().get(0) != null)) {
			sql = this.session.getDbSubData().createIndexSQL(this.info.getIndexesInfo().get(0));
		}
		return sql;
	}
}
