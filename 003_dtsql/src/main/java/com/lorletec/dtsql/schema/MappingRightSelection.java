/*
 * Loads the settings of the MappingPanel right-list column into the right-side controls, clearing
 * the left list and enabling only deletion.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class MappingRightSelection implements ListSelectionListener {

	private MappingPanel owner;

	MappingRightSelection(MappingPanel owner) {
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e) {
		owner.leftList.clearSelection();
		owner.applyButton.setEnabled(false);
		owner.deleteButton.setEnabled(true);
		if (owner.rightList.getSelectedIndex() < 0) { // nothing selected
			owner.rightKeyCombo.setSelectedIndex(0);
			owner.rightTypeCombo.setSelectedIndex(0);
			owner.rightValueField.setText("");
		} else {
			ColumnDef2 found = null;
			// Without a matching column that has a table name, the controls fall back to their
			// first entries and an empty value.
			if ((found = MappingPanel.findEntry(owner.rightList.getSelectedValue().toString())) != null
					&& found.getTableName() != null) {
				owner.rightKeyCombo.setSelectedItem(found.getTableName());
				owner.rightTypeCombo.setSelectedItem(found.getDataType() == null ? "" : found.getDataType());
				// A null default shows as NULL, the text MappingEditAction turns back into null,
				// so an unedited update keeps it null.
				owner.rightValueField.setText(found.getDefaultValue() == null ? "NULL" : found.getDefaultValue());
			} else {
				owner.rightKeyCombo.setSelectedIndex(0);
				owner.rightTypeCombo.setSelectedIndex(0);
				owner.rightValueField.setText("");
			}
		}
	}
}
