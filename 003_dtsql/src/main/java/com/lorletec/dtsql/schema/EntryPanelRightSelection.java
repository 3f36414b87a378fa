package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for selection changes on {@link ColumnPickerPanel}'s right list
 * (chosen columns).  Mirrors {@link EntryPanelLeftSelection}: when the
 * user picks an entry here it enables the Remove button and syncs the
 * operator combo with whatever comment is attached to the selected column.
 */
final class EntryPanelRightSelection implements ListSelectionListener {

	private ColumnPickerPanel owner;

	EntryPanelRightSelection(ColumnPickerPanel owner) {
		this.owner = owner;
	}

	/**
	 * Clearing the other list keeps only one list selected at a time, so Add and Remove are never
	 * enabled together.
	 */
	public void valueChanged(ListSelectionEvent e) {
		owner.availableList.clearSelection();
		owner.addButton.setEnabled(false);
		owner.removeButton.setEnabled(true);
		// An empty selection returns early, so the getSelectedValue() call below always has a
		// value.
		if (owner.chosenList.getSelectedIndex() < 0) { // nothing selected
			owner.chosenOperator.setSelectedIndex(0);
			return;
		}

		// A label with no matching column, or a column with no comment, falls back to the first
		// combo item.
		ColumnDef2 entry = owner.findColumn(owner.chosenList.getSelectedValue().toString());
		if (entry != null && entry.getComment() != null) {
			owner.chosenOperator.setSelectedItem(entry.getComment());
		} else {
			owner.chosenOperator.setSelectedIndex(0);
		}
	}
}
