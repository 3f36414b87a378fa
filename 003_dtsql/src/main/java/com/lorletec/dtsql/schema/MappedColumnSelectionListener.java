/*
 * Fills the column panel's lower controls from the entry selected in the mapped list, and leaves
 * only Remove enabled.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class MappedColumnSelectionListener implements ListSelectionListener
{
	private ColumnPanel panel;

	MappedColumnSelectionListener(final ColumnPanel panel)
	{
		this.panel = panel;
	}

	public final void valueChanged(final ListSelectionEvent e)
	{
		// The other list is cleared before the buttons are set, because clearing can run the
		// unmapped listener, and that would leave Add enabled.
		panel.unmappedList.clearSelection();
		panel.addButton.setEnabled(false);
		panel.removeButton.setEnabled(true);

		if (panel.mappedList.getSelectedIndex() < 0) {
			panel.rightColumnCombo.setSelectedIndex(0);
			panel.rightDataTypeCombo.setSelectedIndex(0);
			panel.rightDefaultField.setText("");
		}
		else {
			final ColumnDef2 e2 = ColumnPanel.findEntry(panel.mappedList.getSelectedValue().toString());

			// An entry with no table name shows as unset. A null data type shows as the empty item
			// and a null default as NULL, the forms that Update reads back as null.
			if (e2 == null || e2.getTableName() == null) {
				panel.rightColumnCombo.setSelectedIndex(0);
				panel.rightDataTypeCombo.setSelectedIndex(0);
				panel.rightDefaultField.setText("");
			}
			else {
				panel.rightColumnCombo.setSelectedItem(e2.getTableName());
				panel.rightDataTypeCombo.setSelectedItem(((e2.getDataType() == null) ? "" : e2.getDataType()));
				panel.rightDefaultField.setText(((e2.getDefaultValue() == null) ? "NULL" : e2.getDefaultValue()));
			}
		}
	}
}
