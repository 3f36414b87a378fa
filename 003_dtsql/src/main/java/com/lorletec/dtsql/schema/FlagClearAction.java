/*
 * Resolves the right-list label of a FlagPanel to its column, drops its primary-key flag and
 * reloads, which moves it to the left list; an unmatched label changes nothing.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener for the "clear primary key" button on {@link FlagPanel}. */
final class FlagClearAction implements ActionListener {

	private FlagPanel owner;

	FlagClearAction(FlagPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		FlagPanel panel = owner;
		if (panel.rightList.getSelectedValue() != null) {
			ColumnDef2 found = null;
			if ((found = FlagPanel.findEntry(panel.rightList.getSelectedValue().toString())) != null) {
				found.setPrimaryKey(false);
				panel.reloadEntries();
			}
		}
	}
}
