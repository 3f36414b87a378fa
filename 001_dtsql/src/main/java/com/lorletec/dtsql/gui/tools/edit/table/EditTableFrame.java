/*
 * Alters an existing table through tabbed editors that all share one TableInfo. That info is
 * loaded from the session and backed up before the tabs are built. Leaving a tab calls its
 * refresh, and a false result moves the selection back. Entering the SQL tab rebuilds the
 * statements from the shared info through alertTableSQL. Executing either regroups the text edited
 * in the SQL tab or uses fresh generated statements. It hands them to alertTable and closes the
 * frame only if that call returns true.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.sub.MongoDbSubData;
import com.lorletec.dtsql.gui.tools.create.SQLPanel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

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

public class EditTableFrame extends JFrame {

	private static final long serialVersionUID = 6576963800723685388L;
	private JTabbedPane tabPane = new JTabbedPane();
	private EditTableFrameTable tablePanel = null;
	private EditTableFrameColumn columnPanel = null;
	private EditTableFrameConstraint constraintPanel = null;
	private EditTableFrameIndex indexPanel = null;
	private SQLPanel sqlPanel = new SQLPanel(400);
	private TableInfo info = null;
	private Session session = null;
	/**
	 * Holds the tab shown last, so changeSelectTab knows which panel to refresh on leaving. It
	 * starts as tablePanel, the first tab.
	 */
	private Component selectedComp = null;

	public EditTableFrame(Session session, Info tableInfo) {
		this.session = session;
		this.info = new TableInfo();
		info.setOld(false);
		if (tableInfo != null) {
			info.setTableCatalog(tableInfo.getTableCatalog());
			info.setTableSchema(tableInfo.getTableSchema());
			info.setName(tableInfo.getName());
		}
		this.info = NodeTools.loadTableInfo(session, info);
		// The loaded state is backed up here, before any tab panel gets the shared info and can
		// edit it.
		this.info.backup();
		tablePanel = new EditTableFrameTable(session, info);
		columnPanel = new EditTableFrameColumn(session, info);
		indexPanel = new EditTableFrameIndex(session, info);
		constraintPanel = new EditTableFrameConstraint(session, info);
		selectedComp = tablePanel;
		initialize();
	}

	public void initialize() {
		setTitle(MSG.MENU_TABLE_ALTER);
		setIconImage(ADefines.LOGO_ICON.getImage());
		getContentPane().setLayout(null);
		final int x = 180;
		final int y = 445;
		final int w = 80;
		final int h = 18;

		tabPane.add("Table", tablePanel);
		tabPane.add("Column", columnPanel);
		// The Constraint tab is left out for the MongoDB data type. The Index tab appears only
		// when index creation is enabled. When either tab is absent, its branch in changeSelectTab
		// is never reached.
		if (!(session.getDbSubData() instanceof MongoDbSubData)) {
			tabPane.add("Constraint", constraintPanel);
		}
		if (session.getDbSubData().isNodeCreateEnabled(STreeNode.NODE_INDEXES)) {
			tabPane.add("Index", indexPanel);
		}
		tabPane.add("SQL", sqlPanel);
		tabPane.setBounds(0, 0, 600, 430);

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

		setPreferredSize(new Dimension(620, 520));
		setBounds(0, 0, 620, 520);
		pack();
		getContentPane().add(tabPane);
		getContentPane().add(showButton);
		getContentPane().add(execButton);
		getContentPane().add(closeButton);
		setLocationRelativeTo(null);

		tabPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				changeSelectTab();
			}
		});
	}

	/**
	 * When a refresh fails, calling setSelectedComponent fires this listener again. That nested
	 * call returns at the first check, because the selected tab already equals selectedComp.
	 */
	private void changeSelectTab() {
		if (tabPane.getSelectedComponent() == selectedComp) {
			return;
		}
		if (selectedComp != null) {
			if (selectedComp == tabPane.getSelectedComponent()) {
				return;
			}
			if (selectedComp == tablePanel) {
				if (!tablePanel.refresh()) {
					tabPane.setSelectedComponent(selectedComp);
				}
			} else if (selectedComp == columnPanel) {
				if (!columnPanel.refresh()) {
					tabPane.setSelectedComponent(selectedComp);
				}
			} else if (selectedComp == constraintPanel) {
				if (!constraintPanel.refresh()) {
					tabPane.setSelectedComponent(selectedComp);
				}
			} else if (selectedComp == indexPanel) {
				if (!indexPanel.refresh()) {
					tabPane.setSelectedComponent(selectedComp);
				}
			}
		}
		// After a failed refresh, this reads back the old tab, so the user stays on the tab that
		// failed.
		selectedComp = tabPane.getSelectedComponent();
		if (selectedComp == sqlPanel) {
			Vector<String> sqls = genSQL();
			StringBuffer buffer = new StringBuffer();
			// Each statement is followed by ";" and two line breaks. For example, statements "A"
			// and "B" with a "\n" line break give "A;\n\nB;\n\n".
			for (String sql : sqls) {
				buffer.append(sql).append(";").append(Preferences.getEditorOptions().getLineBreakAsString())
						.append(Preferences.getEditorOptions().getLineBreakAsString());
			}
			sqlPanel.setSQL(buffer.toString());
		} else if (selectedComp == indexPanel) {
			indexPanel.update();
		}
	}

	/**
	 * 执行SQL
	 */
	private void execute() {
		// The table, column and index tabs are checked in that order, and the checks stop at the
		// first false. If any check fails, nothing runs.
		if (tablePanel.refresh() && columnPanel.refresh() && indexPanel.refresh()) {
			if (session == null) {
				return;
			}
			String[] sqls = null;
			// While the SQL tab is shown, the user's edited text is run in place of freshly
			// generated statements.
			if (tabPane.getSelectedComponent() == sqlPanel) {
				String sql = sqlPanel.getSQL();
				Vector<String> gsqls = new Vector<String>();
				sqls = Tools.trimSQL(sql, Preferences.getEditorOptions().getLineBreakAsString()).split(";");
				sql = null;
				for (String str : sqls) {
					// A piece beginning with "create" or "alter" starts a new statement; other
					// non-blank pieces are joined back with ";" to the previous one, so semicolons
					// inside bodies survive. E.g. "alter a;x;alter b" gives "alter a;x" and "alter
					// b".
					if (str.trim().toLowerCase().matches("(?s)(create|alter)\\b.*")) {
						if (sql != null) {
							gsqls.add(sql);
						}
						sql = str;
					} else {
						if (str.trim().length() > 0) {
							if (sql == null) {
								sql = str;
							} else {
								sql += ";" + str;
							}
						}
					}
				}
				// Adds the last pending statement, which the loop never flushes on its own.
				if (sql != null) {
					gsqls.add(sql);
				}
				sqls = new String[gsqls.size()];
				for (int i = 0; i < gsqls.size(); i++) {
					sqls[i] = gsqls.get(i);
				}
			} else {
				Vector<String> gsqls = genSQL();
				sqls = new String[gsqls.size()];
				for (int i = 0; i < gsqls.size(); i++) {
					sqls[i] = gsqls.get(i);
				}
			}
			// If alertTable returns false, the frame stays open so the user can correct the input.
			if (session.getDbSubData().alertTable(session, sqls, info)) {
				close();
			}
		}
	}

	private void showSQL() {
		if (tablePanel.refresh() && columnPanel.refresh() && indexPanel.refresh()) {
			// Switching to this tab fires changeSelectTab, which fills the SQL text.
			tabPane.setSelectedComponent(sqlPanel);
		}
	}

	private void close() {
		// The frame is only hidden, not disposed.
		setVisible(false);
	}

	private Vector<String> genSQL() {
		// Returns an empty list when there is no session or info, so execute then passes an empty
		// array.
		if (session == null || info == null) {
			return new Vector<String>();
		} else {
			return session.getDbSubData().alertTableSQL(info);
		}
	}
}
