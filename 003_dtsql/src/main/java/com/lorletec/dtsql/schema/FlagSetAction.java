/*
 * Resolves the left-list label of a FlagPanel to its column, marks it as primary key and reloads,
 * which moves it to the right list; an unmatched label changes nothing.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener for the "set primary key" button on {@link FlagPanel}. */
final class FlagSetAction implements ActionListener {

	private FlagPanel owner;

	FlagSetAction(FlagPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		FlagPanel panel = owner;
		if (panel.leftList.getSelectedValue() != null) {
			ColumnDef2 found = null;
			if ((found = FlagPanel.findEntry(panel.leftList.getSelectedValue().toString())) != null) {
				found.setPrimaryKey(true);
				panel.reloadEntries();
			}
		}
	}
}
