/*
 * Marks the index entry selected in the unmapped list as mapped and stores the upper field as its
 * default, then rebuilds the lists. Only the exact text NULL becomes null, so "null" or " NULL"
 * stay literal.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddIndexListener implements ActionListener
{
	private IndexPanel panel;

	AddIndexListener(final IndexPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		if (panel.unmappedList.getSelectedValue() != null) {
			final ColumnDef2 e2 = IndexPanel.findEntry(panel.unmappedList.getSelectedValue().toString());
			if (e2 != null) {
				String defaultValue = panel.leftDefaultField.getText();
				if ("NULL".equals(defaultValue)) {
					defaultValue = null;
				}

				e2.setDefaultValue(defaultValue);
				e2.setMapped(true);

				panel.refreshLists();
			}
		}
	}
}
