/*
 * Builds a window for adding primary key, foreign key, unique and check constraints to one table,
 * with one tab per constraint kind that the session's database support enables. The tab panels
 * share one TableInfo, and genSQL turns every ConstraintInfo held there into statements. Without a
 * constraint panel the frame works on its own, adding an SQL tab and Show SQL, Execute and Close
 * buttons. With one, it acts as a sub-dialog whose Add button refreshes the current tab, tells
 * that panel to update and hides the frame.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.tools.create.SQLPanel;
import com.lorletec.dtsql.gui.tools.create.TableFrameConstraintInterface;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.ADefines;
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

public class CreateConstraintFrame extends JFrame {
	private static final long serialVersionUID = 6576963800723685388L;

	private JTabbedPane tabPane = new JTabbedPane();
	private CreateConstraintFramePrimary primaryPanel = null;
	private CreateConstraintFrameForeign foreignPanel = null;
	private CreateConstraintFrameUnique uniquePanel = null;
	private CreateConstraintFrameCheck checkPanel = null;
	private SQLPanel sqlPanel = new SQLPanel(400);
	private TableInfo info = null;
	private Session session = null;
	private Component selectedComp = null;

	private TableFrameConstraintInterface constraintPanel = null;
	private String selectedTag = null;

	/**
	 * Creates the frame for the given table, loading its columns
	 */
	public CreateConstraintFrame(Session session, String catalog,
			String schema, String table, String selectedTag) {
		this.session = session;
		this.selectedTag = selectedTag;
		this.info = new TableInfo();
		info.setTableCatalog(catalog);
		info.setTableSchema(schema);
		info.setName(table);

		// Add column properties
		Vector<ColumnInfo> columns = NodeTools.getColumnInfo(session, info);
		// Columns are read over the session for this catalog, schema and table; a null result
		// leaves the table's column list as it was.
		if (columns != null) {
			info.getColumnsInfo().addAll(columns);
		}

		initialize();
	}

	/**
	 * Creates the frame for use as subpanel of the given constraint panel
	 */
	public CreateConstraintFrame(Session session, TableInfo info,
			TableFrameConstraintInterface constraintPanel, String selectedTag) {
		this.session = session;
		this.info = info;
		this.constraintPanel = constraintPanel;
		this.selectedTag = selectedTag;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setTitle(MSG.MENU_CONSTRAINT_CREATE);
		this.setIconImage(ADefines.LOGO_ICON.getImage());

		// Null layout, so every component is placed by setBounds: a 600 by 430 tab area above one
		// row of 80 by 18 buttons at y 445, with direct-mode buttons at x 180, 270 and 360 and
		// sub-dialog buttons at 210 and 300.
		this.getContentPane().setLayout(null);

		int x = 180;
		int y = 445;
		int w = 80;
		int h = 18;
		// Create constraint panels
		this.primaryPanel = new CreateConstraintFramePrimary(session, info);

		this.foreignPanel = new CreateConstraintFrameForeign(session, info);

		this.uniquePanel = new CreateConstraintFrameUnique(session, info);

		this.checkPanel = new CreateConstraintFrameCheck(session, info);
		// This default is replaced by the first added tab once the tabs are built.
		this.selectedComp = this.primaryPanel;

		// Add primary panel
		if (constraintPanel == null || info.getOrigInfo() != null) {
			if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_PRIMARY)) {
				tabPane.add(MSG.LABEL_PRIMARY_KEY, primaryPanel);
			}
		}

		// Add forign panel
		if (session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_FOREIGN)) {
			tabPane.add(MSG.LABEL_FOREIGN_KEY, foreignPanel);
		}

		// Add unique panel
		if (session.getDbSubData().isTableCreateUniqueConstraintEnabled()) {
			tabPane.add(MSG.LABEL_UNIQUE, uniquePanel);
		}

		// Add check panel
		if (session.getDbSubData().isTableCreateCheckConstraintEnabled()) {
			tabPane.add(MSG.LABEL_CHECK, checkPanel);
		}

		// No constraintPanel = direct create
		if (constraintPanel == null) {
			// Add SQL panel
			tabPane.add(MSG.LABEL_SQL, sqlPanel);
		}
		// The first tab added becomes selected, so this picks the first available tab; it is null
		// if no tab was added.
		this.selectedComp = tabPane.getSelectedComponent();

		// set as defined selected tab
		if (selectedTag != null) {
			if (MSG.LABEL_PRIMARY_KEY.equals(selectedTag)) {
				tabPane.setSelectedComponent(primaryPanel);
				selectedComp = this.primaryPanel;
			} else if (MSG.LABEL_FOREIGN_KEY.equals(selectedTag)) {
				tabPane.setSelectedComponent(foreignPanel);
				selectedComp = this.foreignPanel;
			} else if (MSG.LABEL_UNIQUE.equals(selectedTag)) {
				tabPane.setSelectedComponent(uniquePanel);
				selectedComp = this.uniquePanel;
			} else if (MSG.LABEL_CHECK.equals(selectedTag)) {
				tabPane.setSelectedComponent(checkPanel);
				selectedComp = this.checkPanel;
			}
		}

		// Build tabPanel
		this.tabPane.setBounds(0, 0, 600, 430);

		// Buttons for direct create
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

		/*
		 * When use as subpanel
		 */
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
		this.setBounds(new java.awt.Rectangle(0, 0, 620, 520));
		this.pack();
		this.getContentPane().add(tabPane);
		if (constraintPanel == null) {
			this.getContentPane().add(showButton);
			this.getContentPane().add(execButton);
			this.getContentPane().add(closeButton);
		} else {
			this.getContentPane().add(addButton);
			this.getContentPane().add(cancelButton);
		}

		this.setLocationRelativeTo((Component) constraintPanel);
		// The listener is attached last, so the tab selections made above during construction do
		// not trigger any refresh or update.
		tabPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				changeSelectTab();
			}
		});
	}

	@Override
	public void setVisible(boolean b) {
		// Every showing resets and then updates all four panels, including any that were not added
		// as tabs.
		if (b) {
			primaryPanel.reset();
			foreignPanel.reset();
			uniquePanel.reset();
			checkPanel.reset();

			primaryPanel.update();
			foreignPanel.update();
			uniquePanel.update();
			checkPanel.update();
		}
		super.setVisible(b);
	}

	/**
	 * In direct mode the panel being left is refreshed first (the check panel stores its
	 * constraint in the table info this way), then the newly selected tab is prepared; reselecting
	 * the same tab does nothing.
	 */
	private void changeSelectTab() {
		if (tabPane.getSelectedComponent() == selectedComp) {
			// Same selection as before, leave here
			return;
		}

		if (selectedComp != null && constraintPanel == null) {
			if (selectedComp == tabPane.getSelectedComponent()) {
				return;
			}

			/*
			 * Refresh last selected panel model,if not used as subpanel
			 */
			if (selectedComp == primaryPanel) {
				primaryPanel.refresh();
			} else if (selectedComp == foreignPanel) {
				foreignPanel.refresh();
			} else if (selectedComp == uniquePanel) {
				uniquePanel.refresh();
			} else if (selectedComp == checkPanel) {
				checkPanel.refresh();
			}
		}
		selectedComp = tabPane.getSelectedComponent();

		/**
		 * Update current panel
		 */
		if (selectedComp == sqlPanel) {
			sqlPanel.setSQL(this.genSQL());
		} else if (selectedComp == primaryPanel) {
			primaryPanel.update();
		} else if (selectedComp == foreignPanel) {
			foreignPanel.update();
		} else if (selectedComp == uniquePanel) {
			uniquePanel.update();
		} 
	}

	/**
	 * Execute the current SQL
	 */
	private void execute() {
		// Proceeds only when the current constraint tab refreshes successfully, or when the SQL
		// tab is active; a failed refresh leaves the frame open and runs nothing.
		if ((selectedComp == primaryPanel && primaryPanel.refresh())
				|| (selectedComp == foreignPanel && foreignPanel.refresh()) 
				|| (selectedComp == uniquePanel && uniquePanel.refresh()) 
				|| (selectedComp == checkPanel && checkPanel.refresh()) 
				|| selectedComp == sqlPanel) {
			if (session == null) {
				return;
			}
			String sql = this.genSQL();
			// On the SQL tab the user's own text is executed instead of the generated SQL; from
			// any other tab the generated SQL is also copied into the SQL tab.
			if (tabPane.getSelectedComponent() == sqlPanel) {
				sql = sqlPanel.getSQL();
			} else {
				sqlPanel.setSQL(sql);
			}

			// The frame hides only when executeSQL reports success, so the input stays available
			// for correction after a failure.
			if (ExecuteSQL.executeSQL(session, sql, info.getTableCatalog(),
					null, true, false, session.getDbSubData()
							.isCreateAllInOne(), false, 400)) {
				close();
			}
		}
	}

	/**
	 * show current SQL
	 */
	private void showSQL() {
		// After a successful refresh, selecting the SQL tab fires changeSelectTab, which fills
		// that tab through genSQL; on failure the current tab stays.
		if ((selectedComp == primaryPanel && primaryPanel.refresh())
				|| (selectedComp == foreignPanel && foreignPanel.refresh()) 
				|| (selectedComp == uniquePanel && uniquePanel.refresh()) 
				|| (selectedComp == checkPanel && checkPanel.refresh())) {
			tabPane.setSelectedComponent(sqlPanel);
		}
	}

	/**
	 * Close the frame
	 */
	private void close() {
		this.setVisible(false);
	}

	/**
	 * Used in sub-dialog mode: the current tab's refresh result decides whether the owning
	 * constraint panel is told to update and the frame closes, and with no tab selected nothing
	 * happens.
	 */
	private void add() {
		if (tabPane.getSelectedComponent() == null) {
			return;
		}
		boolean rc = false;

		if (tabPane.getSelectedComponent() == primaryPanel) {
			rc = primaryPanel.refresh();
		} else if (tabPane.getSelectedComponent() == foreignPanel) {
			rc = foreignPanel.refresh();
		} else if (tabPane.getSelectedComponent() == uniquePanel) {
			rc = uniquePanel.refresh();
		} else if (tabPane.getSelectedComponent() == checkPanel) {
			rc = checkPanel.refresh();
		}

		if (rc) {
			if (constraintPanel != null) {
				constraintPanel.update();
			}
			close();
		}
	}

	/**
	 * Joins one statement per constraint in the table info, each produced by the database support
	 * and followed by a semicolon and the editor's line break, so two constraints give two such
	 * lines; with no constraints, session or info the result is empty.
	 */
	private String genSQL() {
		if (session == null || info == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		if (info.getConstraintsInfo().size() > 0) {
			for (ConstraintInfo info : this.info.getConstraintsInfo()) {
				buffer.append(session.getDbSubData()
						.createConstraintSQL(info)).append(";")
						.append(Preferences.getEditorOptions().getLineBreakAsString());
			}
		}
		return buffer.toString();
	}

}
