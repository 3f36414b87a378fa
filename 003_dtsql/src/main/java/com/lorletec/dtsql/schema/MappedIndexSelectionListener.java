/*
 * Shows the default of the index entry selected in the mapped list and leaves only Remove enabled.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class MappedIndexSelectionListener implements ListSelectionListener
{
	private IndexPanel panel;

	MappedIndexSelectionListener(final IndexPanel panel)
	{
		this.panel = panel;
	}

	public final void valueChanged(final ListSelectionEvent e)
	{
		// Cleared before the buttons are set, since clearing can run the unmapped listener and
		// flip the buttons back.
		panel.unmappedList.clearSelection();
		panel.addButton.setEnabled(false);
		panel.removeButton.setEnabled(true);

		if (panel.mappedList.getSelectedIndex() < 0) {
			panel.rightDefaultField.setText("");
		}
		else {
			final ColumnDef2 e2 = IndexPanel.findEntry(panel.mappedList.getSelectedValue().toString());

			if (e2 == null) {
				panel.rightDefaultField.setText("");
			}
			else {
				// A null default is shown as NULL, which Update turns back into null.
				panel.rightDefaultField.setText(((e2.getDefaultValue() == null) ? "NULL" : e2.getDefaultValue()));
			}
		}
	}
}
