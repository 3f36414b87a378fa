/*
 * Holds one ColumnPickerPanel fixed at construction; every action event triggers editEntry on it,
 * without reading the event.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards action events to {@link ColumnPickerPanel#editEntry()}. */
final class EntryPanelEditAction implements ActionListener {

	private ColumnPickerPanel owner;

	EntryPanelEditAction(ColumnPickerPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.editEntry();
	}
}
