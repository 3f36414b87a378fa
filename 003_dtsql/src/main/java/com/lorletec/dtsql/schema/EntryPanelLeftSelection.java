package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for selection changes on {@link ColumnPickerPanel}'s left list
 * (available columns).  When the user picks an entry there it deselects
 * any selection on the right list and enables the Add button.
 */
final class EntryPanelLeftSelection implements ListSelectionListener {

	private ColumnPickerPanel owner;

	EntryPanelLeftSelection(ColumnPickerPanel owner) {
		this.owner = owner;
	}

	/**
	 * Clearing the other list keeps only one list selected at a time, so Add and Remove are never
	 * enabled together.
	 */
	public void valueChanged(ListSelectionEvent e) {
		owner.chosenList.clearSelection();
		owner.addButton.setEnabled(true);
		owner.removeButton.setEnabled(false);

		// The combo goes back to its first item once the left selection is emptied, for example
		// after clearSelection().
		if (owner.availableList.getSelectedIndex() < 0) { // nothing selected
			owner.availableOperator.setSelectedIndex(0);
		}
	}
}
