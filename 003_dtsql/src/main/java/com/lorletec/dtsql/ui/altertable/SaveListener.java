package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener implements ActionListener {
	private SchemaEditorFrame frame;

	SaveListener(SchemaEditorFrame aFrame) {
		this.frame = aFrame;
	}

	/**
	 * Checks the table, column and index tabs and switches to the SQL tab when
	 * all of them are valid.
	 */
	public final void actionPerformed(ActionEvent e) {
		// Each tab is checked in turn and the first failing check stops the rest; the constraint
		// tab is not checked here.
		if (frame.tablesTab.collectSelection()) {
			if (frame.columnsTab.applyChanges()) {
				if (frame.indexesTab.isReady()) {
					frame.tabs.setSelectedComponent(frame.sqlPanel);
				}
			}
		}
	}
}
