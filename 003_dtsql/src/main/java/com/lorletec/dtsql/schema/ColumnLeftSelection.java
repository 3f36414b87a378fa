/*
 * Makes a left-list selection in ColumnMappingPanel exclusive by deselecting the right list,
 * enabling apply and disabling delete.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ColumnLeftSelection implements ListSelectionListener {

	private ColumnMappingPanel owner;

	ColumnLeftSelection(ColumnMappingPanel owner) {
		this.owner = owner;
	}
	
	public void valueChanged(ListSelectionEvent e) {
		owner.rightList.clearSelection();
		owner.applyButton.setEnabled(true);
		owner.deleteButton.setEnabled(false);
		if (owner.leftList.getSelectedIndex() < 0) { // nothing selected
			// Resets the aggregate choice to its first entry.
			owner.leftAliasCombo.setSelectedIndex(0);
		}
	}
}
