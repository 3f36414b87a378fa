/*
 * Holds one ColumnPickerPanel fixed at construction; every action event triggers refresh on it,
 * without reading the event.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards action events to {@link ColumnPickerPanel#refresh()}. */
final class EntryPanelRefreshAction implements ActionListener {

	private ColumnPickerPanel owner;

	EntryPanelRefreshAction(ColumnPickerPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.refresh();
	}
}
