/*
 * When the unmapped column selection changes, clears the mapped selection and leaves only Add
 * enabled, so each button acts on a single list.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class UnmappedColumnSelectionListener implements ListSelectionListener
{
	private ColumnPanel panel;

	UnmappedColumnSelectionListener(final ColumnPanel panel)
	{
		this.panel = panel;
	}

	public final void valueChanged(final ListSelectionEvent e)
	{
		panel.mappedList.clearSelection();
		panel.addButton.setEnabled(true);
		panel.removeButton.setEnabled(false);
	}
}
