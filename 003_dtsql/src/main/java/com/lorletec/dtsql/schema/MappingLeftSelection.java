/*
 * Records the first and second picks in a MappingPanel's left list, showing the second one's label
 * in the value field; other selection sizes keep both records.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class MappingLeftSelection implements ListSelectionListener {

	private MappingPanel owner;

	MappingLeftSelection(MappingPanel owner) {
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e) {
		owner.rightList.clearSelection();
		owner.applyButton.setEnabled(true);
		owner.deleteButton.setEnabled(false);
		Object[] values = owner.leftList.getSelectedValues();
		owner.leftValueField.setText("");
		if (values == null) {
			owner.firstSelected = null;
			owner.secondSelected = null;
		} else if (values.length == 1) {
			owner.firstSelected = values[0];
			owner.secondSelected = null;
		} else if (values.length == 2) {
			// Values arrive in row order, so identity with the earlier lone pick finds the
			// newcomer: picking row 5 and then row 2 makes row 2 secondSelected.
			if (values[0] == owner.firstSelected) {
				owner.secondSelected = values[1];
			} else {
				owner.secondSelected = values[0];
			}
			if (owner.secondSelected != null) {
				owner.leftValueField.setText(owner.secondSelected.toString());
			}
		}
	}
}
