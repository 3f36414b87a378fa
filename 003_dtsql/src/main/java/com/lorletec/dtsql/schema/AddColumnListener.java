/*
 * Moves the column entry selected in the unmapped list to the mapped side. It copies the table
 * name, default and data type from the upper controls onto the entry, then rebuilds both lists.
 * Nothing happens without a selection, or when no entry carries the selected label.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

final class AddColumnListener implements ActionListener
{
	private ColumnPanel panel;

	AddColumnListener(final ColumnPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		if (panel.unmappedList.getSelectedValue() != null) {
			final ColumnDef2 e2 = ColumnPanel.findEntry(panel.unmappedList.getSelectedValue().toString());
			if (e2 != null) {
				String tableName = SqlUtils.selectedText(panel.columnCombo);
				String defaultValue = panel.leftDefaultField.getText();
				String dataTypeName = SqlUtils.selectedText(panel.leftDataTypeCombo);;
				// The literal text "NULL" stands for a null default
				if ("NULL".equals(defaultValue)) {
					defaultValue = null;
				}
				// A blank or all-space data type is stored as null, but a non-blank one keeps its
				// surrounding spaces, since trim only serves the test.
				if (dataTypeName.trim().length() == 0) {
					dataTypeName = null;
				}

				e2.setTableName(tableName);
				e2.setDefaultValue(defaultValue);
				e2.setDataType(dataTypeName);
				e2.setMapped(true);

				panel.refreshLists();
			}
		}
	}
}
