/*
 * Runs the alter-table statements for the frame and hides the frame when execution succeeds. The
 * statements are either split from the SQL tab's text or generated from the edited table.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunSqlListener implements ActionListener {
	private SchemaEditorFrame frame;

	RunSqlListener(SchemaEditorFrame aFrame) {
		this.frame = aFrame;
	}

	/**
	 * Executes the statements of the SQL tab, or the generated ones when
	 * another tab is selected, and hides the frame on success.
	 */
	public final void actionPerformed(ActionEvent e) {
		// The three checks run in order and short-circuit, so a failing tab stops the later checks
		// and nothing is executed.
		if (frame.tablesTab.collectSelection()) {
			if (frame.columnsTab.applyChanges()) {
				if (frame.indexesTab.isReady()) {
					if (frame.connection != null) {
						String[] sql = null;
						if (frame.tabs.getSelectedComponent() == frame.sqlPanel) {
							String oldSql = frame.sqlPanel.getSql();
							java.util.Vector<String> sqlV = new java.util.Vector<String>();
							// A piece that contains "create" or "alter" anywhere, in any letter
							// case, starts a new statement, and other nonblank pieces are joined
							// back on with ";". For example, "CREATE PROCEDURE p AS BEGIN x; y
							// END" splits into "CREATE PROCEDURE p AS BEGIN x" and " y END", which
							// are rejoined into one statement. Blank pieces are dropped.
							String[] pieces = SqlUtils.stripComments(oldSql,
									ConfigRegistry.getChainedEditorOptions().getLineSeparator()).split(";");
							String statement = null;
							for (String candidate : pieces) {
								if ((candidate.toLowerCase().indexOf("create") >= 0)
										|| (candidate.toLowerCase().indexOf(
												"alter") >= 0)) {
									if (statement != null)
										sqlV.add(statement);
									statement = candidate;
								} else {
									if (candidate.trim().length() > 0) {
										if (statement == null)
											statement = candidate;
										else
											statement = statement + ";" + candidate;
									}
								}
							}
							if (statement != null)
								sqlV.add(statement);
							sql = new String[sqlV.size()];
							for (int i = 0; i < sqlV.size(); i++)
								sql[i] = sqlV.get(i);
						} else {
							java.util.Vector<String> sqlV = frame.getDdlStatements();
							sql = new String[sqlV.size()];
							for (int i = 0; i < sqlV.size(); i++)
								sql[i] = sqlV.get(i);
						}
						// A false result leaves the frame visible.
						if (frame.connection.getSessionOptions().executeStatements(
								frame.connection, sql, frame.table))
							frame.setVisible(false);
					}
				}
			}
		}
	}
}
