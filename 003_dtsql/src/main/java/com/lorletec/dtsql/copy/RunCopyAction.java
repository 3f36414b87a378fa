/*
 * Handles OK: once the target selection passes checkSelection, it runs either the generated or the
 * user-edited copy SQL through SqlExecutor and hides the frame when execution returns true.
 */
package com.lorletec.dtsql.copy;

import com.lorletec.dtsql.core.SqlExecutor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunCopyAction implements ActionListener {
	private CopyTableFrame frame;
	
	RunCopyAction(CopyTableFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CopyTableFrame copyTableFrame = frame;
		
		if (copyTableFrame.tablePanel.checkSelection()) {
			String sql = "";
			if (copyTableFrame.session != null) {
				sql = copyTableFrame.buildSql();
				// An edited SQL tab takes precedence over the generated statement.
				if (copyTableFrame.selectedTab == copyTableFrame.sqlPanel) {
					sql = copyTableFrame.sqlPanel.getSql();
				} else {
					// Keeps the SQL tab showing exactly what is run when the user never opened it.
					copyTableFrame.sqlPanel.setSql(sql);
				}
				// Runs against the target table's catalog; if execute returns false the frame
				// stays open so the user can change the input and retry.
				if (SqlExecutor.execute(copyTableFrame.session, sql, copyTableFrame.targetTable.getCatalog(), null, true, false, copyTableFrame.session.getDialect().isReadOnly(), false, 421)) {
					copyTableFrame.setVisible(false);
				}
			}
		}
	}

}
