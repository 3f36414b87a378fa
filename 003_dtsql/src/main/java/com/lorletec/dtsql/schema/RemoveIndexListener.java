/*
 * Unmaps the index entry selected in the mapped list, clears its default, and rebuilds the lists.
 * It does nothing when there is no selection or no entry matches the label.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveIndexListener implements ActionListener
{
	private IndexPanel panel;

	RemoveIndexListener(final IndexPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		if (panel.mappedList.getSelectedValue() != null) {
			final ColumnDef2 e2 = IndexPanel.findEntry(panel.mappedList.getSelectedValue().toString());
			if (e2 != null) {
				e2.setDefaultValue(null);
				e2.setMapped(false);

				panel.refreshLists();
			}
		}
	}
}
