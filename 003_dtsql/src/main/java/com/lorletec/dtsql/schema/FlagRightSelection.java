/*
 * Mirror of FlagLeftSelection for the right list, enabling only the clear button.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class FlagRightSelection implements ListSelectionListener {

	private FlagPanel owner;

	FlagRightSelection(FlagPanel owner) {
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e) {
		// Skipped when empty, so the left list's clearing of this list changes nothing.
		if (owner.rightList.isSelectionEmpty()) {
			return;
		}
		owner.leftList.clearSelection();
		owner.setButton.setEnabled(false);
		owner.clearButton.setEnabled(true);
	}
}
