/*
 * Edits a new table definition across tabs and creates it through the connection's session
 * options. One Table2, marked as not existing and seeded with the catalog and schema of the chosen
 * schema, is shared by the table, column, constraint and index panels. Leaving a tab commits it
 * and reverts the selection when the commit fails, and entering the SQL tab regenerates the
 * statements from buildStatements. Execute either runs the SQL tab's edited text split into
 * statements, or builds them fresh, and hides the frame once executeCreate reports success.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.ddl.MongoDbDriver;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Frame used for creating table
 */
public final class TableEditorFrame extends JFrame {
	JTabbedPane tabs = new JTabbedPane();
	TableSelectPanel tableTab = null;
	ColumnEditor columnTab = null;
	ConstraintPanel constraintTab = null;
	IndexPanel indexTab = null;
	SqlEditorPanel sqlTab = new SqlEditorPanel();
	Table2 tableDef = null;
	DatabaseSession connection = null;
	/**
	 * Holds the tab being left on the next change event; it starts at the table tab because that
	 * is the first tab added.
	 */
	Component currentTab = null;

	/**
	 * Constructor.
	 * 
	 * @param con
	 *            Connection
	 * @param selectedSchema
	 *            pre selected schema(can be null)
	 */
	public TableEditorFrame(DatabaseSession con, DbObject selectedSchema) {

		// store
		connection = con;
		tableDef = new Table2();
		tableDef.setExisting(false);
		if (selectedSchema != null) {
			tableDef.setCatalog(selectedSchema.getCatalog());
			tableDef.setSchema(selectedSchema.getSchema());
		}

		// other tabs
		tableTab = new TableSelectPanel(con, tableDef);
		columnTab = new ColumnEditor(con, tableDef, 1);
		constraintTab = new ConstraintPanel(con, tableDef);
		indexTab = new IndexPanel(con, tableDef);
		currentTab = tableTab;

		// the frame
		final TableEditorFrame frame = this;
		frame.setTitle(UiStrings.tableCreate);
		frame.setIconImage(Resources.appIcon.getImage());
		frame.getContentPane().setLayout(null);

		// tabs
		frame.tabs.add("Table", frame.tableTab);
		frame.tabs.add("Column", frame.columnTab);
		// The session options are read directly, so con must not be null. The Constraint tab is
		// skipped for MongoDbDriver, and the Index tab appears only when indexes are supported.
		if (!(frame.connection.getSessionOptions() instanceof MongoDbDriver)) {
			frame.tabs.add("Constraint", frame.constraintTab);
		}
		if (frame.connection.getSessionOptions().supportsIndexes()) {
			frame.tabs.add("Index", frame.indexTab);
		}
		frame.tabs.add("SQL", frame.sqlTab);
		frame.tabs.setBounds(0, 0, 600, 430);

		// buttons
		JButton preview = new JButton(UiStrings.buttonShowSql);
		preview.setBounds(180, 445, 80, 18);
		preview.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				// Commits run in tab order and stop at the first failure. On success the SQL tab
				// is selected, and its change listener then regenerates the statements.
				boolean commitOkay = frame.tableTab.saveSelection();
				if (commitOkay) {
					commitOkay = frame.columnTab.commit();
				}
				if (commitOkay) {
					commitOkay = frame.indexTab.saveIndex();
				}

				if (commitOkay) {
					frame.tabs.setSelectedComponent(frame.sqlTab);
				}
			}
		});

		JButton show = new JButton(UiStrings.buttonExecute);
		show.setBounds(270, 445, 80, 18);
		show.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {

				boolean commitOkay = frame.tableTab.saveSelection();
				if (commitOkay) {
					commitOkay = frame.columnTab.commit();
				}
				if (commitOkay) {
					commitOkay = frame.indexTab.saveIndex();
				}
				commitOkay(commitOkay);

			}

			private void commitOkay(boolean commitOkay) {
				if (commitOkay) {
					// Execute additionally requires the constraint panel to be ready before
					// anything runs.
					commitOkay = frame.constraintTab.isReady();
				}

				if (commitOkay) {

					if (frame.connection != null) {
						String[] sql = null;

						// When the SQL tab is showing, its possibly hand-edited text is run
						// instead of freshly built statements.
						if (frame.tabs.getSelectedComponent() == frame.sqlTab) {
							// perform as is
							String tmsql = frame.sqlTab.getSql();
							String cw = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
							// Comments are removed before the text is split at every semicolon.
							String chs[] = SqlUtils.stripComments(tmsql, cw).split(";");

							Vector stil = new Vector();
							String prev = null;
							for (final String ch : chs) {
								// A fragment without create or alter, tested as a case-insensitive
								// substring, is glued to the previous one with a semicolon, and
								// blank fragments are dropped. For example, CREATE TABLE t(a int);
								// COMMENT ON t; CREATE INDEX i ON t(a) yields two statements, the
								// first ending in COMMENT ON t.
								String ic = ch;
								if (ic.toLowerCase().indexOf("create") < 0
										&& ic.toLowerCase().indexOf("alter") < 0) {
									if (ic.trim().length() > 0) {
										prev = (prev == null ? ic : prev + ";"
												+ ic);
									}
								} else {
									if (prev != null) {
										stil.add(prev);
									}
									prev = ic;
								}

							}
							// Flushes the last pending statement. A text with no create or alter
							// at all becomes one joined statement.
							if (prev != null) {
								stil.add(prev);
							}

							sql = new String[stil.size()];
							for (int i = 0; i < stil.size(); i++) {
								sql[i] = (String) stil.get(i);
							}
						} else {
							// build
							Vector v = buildStatements();
							sql = new String[v.size()];
							for (int i = 0; i < v.size(); i++) {
								sql[i] = (String) v.get(i);
							}

						}

						// If creation fails, the frame stays open with all entered data.
						boolean okay = frame.connection.getSessionOptions().executeCreate(frame.connection, sql,
								frame.tableDef);
						if (okay) {
							frame.setVisible(false);
						}

					}
				}

			}
		});

		JButton close = new JButton(UiStrings.buttonClose);
		close.setBounds(360, 445, 80, 18);
		close.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
			}
		});

		// final settings

		frame.setPreferredSize(new Dimension(620, 520));
		frame.setBounds(0, 0, 620, 520);
		frame.pack();

		frame.getContentPane().add(tabs);
		frame.getContentPane().add(preview);
		frame.getContentPane().add(show);
		frame.getContentPane().add(close);
		frame.setLocationRelativeTo(null);

		// -- Listeners --
		frame.tabs.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent evt) {

				// Reverting a failed commit calls setSelectedComponent, which fires this listener
				// again. That nested call finds the selected tab equal to currentTab and does
				// nothing.
				if (frame.tabs.getSelectedComponent() != frame.currentTab) {
					if (frame.currentTab != null) {
						if (frame.currentTab == frame.tabs.getSelectedComponent()) {
							return;
						}
						// manage the commit.
						// table commit
						if (frame.currentTab == frame.tableTab) {
							// On failure the selection goes back, so currentTab is then set below
							// to that same tab again.
							boolean commitOkay = frame.tableTab.saveSelection();
							if (!commitOkay) {
								frame.tabs.setSelectedComponent(frame.currentTab);
							}
						} else if (frame.currentTab == frame.columnTab) {
							boolean commitOkay = frame.columnTab.commit();
							if (!commitOkay) {
								frame.tabs.setSelectedComponent(frame.currentTab);
							}
						} else if (frame.currentTab == frame.constraintTab) {
							boolean commitOkay = frame.constraintTab.isReady();
							if (!commitOkay) {
								frame.tabs.setSelectedComponent(frame.currentTab);
							}
						} else if (frame.currentTab == frame.indexTab) {
							boolean commitOkay = frame.indexTab.saveIndex();
							if (!commitOkay) {
								frame.tabs.setSelectedComponent(frame.currentTab);
							}
						}
					}

					// new current
					frame.currentTab = frame.tabs.getSelectedComponent();

					if (frame.currentTab == frame.sqlTab) {
						// Each statement gets a semicolon and two line separators, so statements A
						// and B show as A;, a blank line, B; and a blank line.
						Vector v = buildStatements();
						StringBuffer bff = new StringBuffer();
						Iterator i = v.iterator();
						while (i.hasNext()) {
							bff.append((String) i.next());
							bff.append(";");
							bff.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
							bff.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
						}
						frame.sqlTab.setSql(bff.toString());
					} else if (frame.currentTab == frame.indexTab) {
						frame.indexTab.syncRows();
					} else if (frame.currentTab == frame.constraintTab) {
						frame.constraintTab.refresh();
					}

				}

			}
		});

	}

	/**
	 * Build SQL.
	 * 
	 * @return SQL
	 */
	final Vector buildStatements() {

		// Stays empty when there is no connection or definition, or when the session options are a
		// MongoDbDriver.
		Vector stateList = new Vector();

        // no statements are built for MongoDbDriver
        if (connection != null && tableDef != null && !(connection.getSessionOptions() instanceof MongoDbDriver)) {

			// create statement
			String sql = connection.getSessionOptions().createTableSql(tableDef);

			// Create SQL containing a semicolon after its first character is split into separate
			// statements and blank pieces are dropped; for example X;Y; gives X and Y.
			if (sql.lastIndexOf(";") > 0) {
				String sl[] = sql.split(";");
				for (String s : sl) {
					if (s.trim().length() > 0) {
						stateList.add(s);
					}
				}
			} else {
				stateList.add(sql);
			}

			// formulate constraint statements
			Vector map = tableDef.getConstraints();

			if (map.size() > 0) {
				Iterator i = map.iterator();
				while (i.hasNext()) {
					Table cons = (Table) i.next();
					if (cons != null) {
						// Constraints whose getSchema2 value is Primary Key, Foreign Key or Unique
						// are left out here. Any other constraint gets its own statement, with
						// everything from its last semicolon on removed.
						String itype = cons.getSchema2();
						if (!"Primary Key".equals(itype)
								&& !"Foreign Key".equals(itype)
								&& !"Unique".equals(itype)) {
							sql = connection.getSessionOptions().createConstraintSql(cons);
							if (sql.lastIndexOf(";") > 0) {
								sql = sql.substring(0, sql.lastIndexOf(";"));
							}
							stateList.add(sql);
						}
					}
				}
			}

			// statement of the first named node
			Vector v = tableDef.getNamedNodes();
			// Only the first named node, and below it the first trigger, produce a statement; a
			// null first entry produces none.
			if (v.size() > 0 && v.get(0) != null) {
				sql = connection.getSessionOptions().createNodeSql((NamedNode) v.get(0));
				if (sql.lastIndexOf(";") > 0) {
					sql = sql.substring(0, sql.lastIndexOf(";"));
				}
				stateList.add(sql);
			}

			v = tableDef.getTriggers();
			if (v.size() > 0 && v.get(0) != null) {
				String rawSql = connection.getSessionOptions().createTriggerSql((Trigger) v.get(0));
				sql = rawSql.trim();
				// Trigger SQL of two characters or fewer after trimming is dropped. When a
				// semicolon is the last trimmed character, the untrimmed text is cut at its last
				// semicolon, which keeps any leading whitespace.
				if (sql.length() > 2) {
					if (sql.lastIndexOf(";") > sql.length() - 2) {
						sql = rawSql.substring(0, rawSql.lastIndexOf(";"));
					}
					stateList.add(sql);
				}
			}
		}

		return stateList;
	}

}
