/*
 * Handles the Preview button: once the chooser accepts the target selection it switches to the SQL
 * tab, where TabChangeListener fills in the generated statement.
 */
package com.lorletec.dtsql.copy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewAction implements ActionListener {

	private CopyTableFrame frame;
	
	PreviewAction(CopyTableFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CopyTableFrame copyTableFrame = frame;
		if (copyTableFrame.tablePanel.checkSelection()) {
			copyTableFrame.tabPane.setSelectedComponent(copyTableFrame.sqlPanel);
		}
	}

}
