/*
 * Guards tab switches in the copy frame, holding the user on the Table tab while its selection is
 * invalid, and rebuilds the SQL whenever the SQL tab is entered.
 */
package com.lorletec.dtsql.copy;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
	
	private CopyTableFrame frame;

	TabChangeListener(CopyTableFrame frame) {
		this.frame = frame;
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		CopyTableFrame copyTableFrame = frame;
		if (copyTableFrame.tabPane.getSelectedComponent() != copyTableFrame.selectedTab) {
			if (copyTableFrame.selectedTab != null) {
				if (copyTableFrame.selectedTab == copyTableFrame.tabPane.getSelectedComponent()) {
					return;
				}
				// Stay on the table tab while its selection is invalid.
				if (copyTableFrame.selectedTab == copyTableFrame.tablePanel) {
					if (!copyTableFrame.tablePanel.checkSelection()) {
						// Selecting the table panel again fires stateChanged once more; that
						// nested call finds it already recorded and returns, and the next step
						// then records the table panel, so no SQL is built.
						copyTableFrame.tabPane.setSelectedComponent(copyTableFrame.selectedTab);
					}
				}
			}
			copyTableFrame.selectedTab = copyTableFrame.tabPane.getSelectedComponent();
			if (copyTableFrame.selectedTab == copyTableFrame.sqlPanel) {
				// Entering the SQL tab replaces any earlier edits with freshly built SQL.
				copyTableFrame.sqlPanel.setSql(copyTableFrame.buildSql());
			}
		}
	}

}
