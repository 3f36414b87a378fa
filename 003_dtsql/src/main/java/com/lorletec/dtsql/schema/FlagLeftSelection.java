/*
 * Makes a FlagPanel left-list selection exclusive, clearing the right list and enabling only the
 * set button.
 */
package com.lorletec.dtsql.schema;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class FlagLeftSelection implements ListSelectionListener {

	private FlagPanel owner;

	FlagLeftSelection(FlagPanel owner) {
		this.owner = owner;
	}
	
	public void valueChanged(ListSelectionEvent e) {
		// Ignoring emptied selections stops the other list's clearSelection call from undoing its
		// own selection.
		if (((JList<?>) e.getSource()).isSelectionEmpty()) {
			return;
		}
		owner.rightList.clearSelection();
		owner.setButton.setEnabled(true);
		owner.clearButton.setEnabled(false);
	}
}
