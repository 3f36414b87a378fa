/*
 * Holds one ColumnPickerPanel fixed at construction; every action event triggers removeEntry on
 * it, without reading the event's contents.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards action events to {@link ColumnPickerPanel#removeEntry()}. */
final class EntryPanelRemoveAction implements ActionListener {

	private ColumnPickerPanel owner;

	EntryPanelRemoveAction(ColumnPickerPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.removeEntry();
	}
}
