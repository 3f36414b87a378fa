/*
 * Replaces the default of the selected mapped index entry with the text of the lower field, where
 * exactly NULL becomes null. No label or flag changes, so the lists are not rebuilt.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateIndexListener implements ActionListener
{
	private IndexPanel panel;

	UpdateIndexListener(final IndexPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		if (panel.mappedList.getSelectedValue() != null) {
			final ColumnDef2 e2 = IndexPanel.findEntry(panel.mappedList.getSelectedValue().toString());
			if (e2 != null) {
				String defaultValue = panel.rightDefaultField.getText();
				if ("NULL".equals(defaultValue)) {
					defaultValue = null;
				}

				e2.setDefaultValue(defaultValue);
			}
		}
	}
}
