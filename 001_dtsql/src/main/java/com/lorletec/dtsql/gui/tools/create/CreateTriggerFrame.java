/*
 * Builds a window for creating a trigger on a table: a Trigger tab with the input panel, an SQL
 * tab with the generated statement, and Show SQL, Execute and Close buttons. The frame keeps a
 * TableInfo that the trigger panel fills: the panel's refresh() rebuilds the TableInfo's trigger
 * list, and genSQL() turns its first entry into SQL through the session's database helper. Leaving
 * the Trigger tab or pressing Show SQL or Execute calls refresh() first, and a failed refresh
 * keeps the user on the Trigger tab. initialize() sizes and positions the window but does not make
 * it visible.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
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
 * Creating trigger frame.
 */

public class CreateTriggerFrame extends JFrame {
	private static final long serialVersionUID = 6576963800723685388L;

	/**Tab panel*/
	private JTabbedPane tabPane = new JTabbedPane();
	/**Trigger panel*/
	private CreateTriggerFrameTrigger triggerPanel = null;
	/**SQL panel*/
	private SQLPanel sqlPanel = new SQLPanel(NewLoader.ACTION_TRIGGER_CREATE);
	/**Trigger information*/
	private TableInfo info = null;
	/**Session*/
	private Session session = null;
	/**Selected component*/
	private Component selectedComp = null;

	/**
	 * Constructor
	 * @param session Session
	 * @param catalog Catalog name
	 * @param schema Schema name
	 * @param table Table name
	 */
	public CreateTriggerFrame(Session session, String catalog, String schema,
			String table) {
		this.session = session;
		// A missing catalog, schema or table defaults to the first one the session reports, in
		// that order, so each lookup uses the value just chosen; an empty list leaves the value
		// null.
		if (catalog == null) {
			Vector<String> catalogVec = NewNodeTools.getCatalogs(session
					.getRootNode());
			if (catalogVec != null && catalogVec.size() > 0) {
				catalog = catalogVec.get(0);
			}
		}
		if (schema == null) {
			Vector<String> schemaVec = NewNodeTools.getSchemas(session, catalog);
			if (schemaVec != null && schemaVec.size() > 0) {
				schema = schemaVec.get(0);
			}
		}
		if (table == null) {
			Vector<String> tableVec = NodeTools.getTableNames(session, catalog,
					schema);
			if (tableVec != null && tableVec.size() > 0) {
				table = tableVec.get(0);
			}
		}
		info = new TableInfo();
		info.setOld(false);
		info.setTableCatalog(catalog);
		info.setTableSchema(schema);
		info.setName(table);
		initialize();
	}

	/**
	 * Constructor
	 * @param session Session
	 * @param info TableInfo
	 */
	public CreateTriggerFrame(Session session, TableInfo info) {
		this.session = session;
		// A null info leaves this.info null and is passed on to the trigger panel as is.
		if (info != null) {
			this.info = info.clone();
			this.info.setOld(false);
		}
		initialize();
	}

	/**
	 * initialise
	 */
	public void initialize() {
		this.setTitle(MSG.MENU_TRIGGER_CREATE);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		// With no layout manager each component keeps the bounds set on it.
		getContentPane().setLayout(null);

		triggerPanel = new CreateTriggerFrameTrigger(session, info);
		selectedComp = triggerPanel;

		// The buttons sit 15 px below the 430 px tall tab pane and 90 px apart, at x 180, 270 and
		// 360.
		int x = 180;
		int y = 445;
		int w = 80;
		int h = 18;

		// tab panel
		tabPane.add("Trigger", triggerPanel);
		tabPane.add("SQL", sqlPanel);
		tabPane.setBounds(0, 0, 600, 430);

		// Show SQL button
		JButton showButton = new JButton(MSG.BUTTON_SHOW_SQL);
		showButton.setBounds(x, y, w, h);
		showButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSQL();
			}
		});

		// Execute button
		JButton execButton = new JButton(MSG.BUTTON_EXECUTE);
		execButton.setBounds(x + 90, y, w, h);
		execButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				execute();
			}
		});

		// Close button
		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.setBounds(x + 180, y, w, h);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		this.setPreferredSize(new Dimension(620, 520));
		this.setBounds(0, 0, 620, 520);
		pack();

		getContentPane().add(tabPane);
		getContentPane().add(showButton);
		getContentPane().add(execButton);
		getContentPane().add(closeButton);

		setLocationRelativeTo(null);

		// Registered only after the tabs are added, so building the tabs never runs
		// changeSelectTab().
		tabPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				changeSelectTab();
			}
		});
		// Copies the panel's initial catalog, schema and table into info.
		triggerPanel.update();
	}

	/**
	 * Change tab pane selected component
	 */
	private void changeSelectTab() {
		// Re-selecting the tab already recorded, including the reselect done below after a failed
		// refresh, changes nothing.
		if (tabPane.getSelectedComponent() == selectedComp) {
			return;
		}
		// Quit before tab
		if (selectedComp != null) {
			if (selectedComp == tabPane.getSelectedComponent()) {
				return;
			}
			if (selectedComp == triggerPanel) {
				// A failed refresh selects the Trigger tab again; that nested change event finds
				// selectedComp already showing and returns, and this call then records the Trigger
				// tab as well.
				if (!triggerPanel.refresh()) {
					tabPane.setSelectedComponent(selectedComp);
				}
			}
		}

		selectedComp = tabPane.getSelectedComponent();

		// Select SQL panel
		if (selectedComp == sqlPanel) {
			// The SQL text is regenerated each time the SQL tab is entered.
			sqlPanel.setSQL(genSQL());
		} else if (selectedComp == triggerPanel) {
			triggerPanel.update();
		}
	}

	/**
	 * Execute creating trigger
	 */
	private void execute() {
		// refresh() validates and rebuilds the trigger list first; a null session then stops
		// without a message.
		if (triggerPanel.refresh()) {
			if (session == null) {
				return;
			}
			String sql = genSQL();
			// When the SQL tab is selected its current text is run instead of freshly generated
			// SQL.
			if (tabPane.getSelectedComponent() == sqlPanel) {
				sql = sqlPanel.getSQL();
			}
			// Success closes the window; on failure it stays open.
			if (ExecuteSQL.executeSQL(session, sql, info.getTableCatalog(),
					null, true, false, true, false,
					600)) {
				close();
			}
		}
	}

	/**
	 * Show SQL
	 */
	private void showSQL() {
		if (triggerPanel.refresh()) {
			tabPane.setSelectedComponent(sqlPanel);
		}
	}

	/**
	 * Close
	 */
	private void close() {
		// The frame is only hidden, not disposed, so the form keeps its contents.
		setVisible(false);
	}

	/**
	 * Generate SQL
	 * @return SQL
	 */
	private String genSQL() {
		// Only the first trigger is used; an empty list, as after a blank trigger name or a failed
		// refresh, gives empty text.
		String sql = "";
		if (info.getTriggerInfo().size() > 0
				&& info.getTriggerInfo().get(0) != null) {
			sql = session.getDbSubData().createTriggerSQL(info.getTriggerInfo().get(0));
		}

		return sql;
	}
}
