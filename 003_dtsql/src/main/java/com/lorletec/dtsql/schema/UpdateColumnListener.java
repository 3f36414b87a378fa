/*
 * Overwrites the table name, default and data type of the selected mapped column entry from the
 * lower controls, using the same null conversions as Add.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

final class UpdateColumnListener implements ActionListener
{
	private ColumnPanel panel;

	UpdateColumnListener(final ColumnPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		if (panel.mappedList.getSelectedValue() != null) {
			final ColumnDef2 e2 = ColumnPanel.findEntry(panel.mappedList.getSelectedValue().toString());
			if (e2 != null) {
				String tableName = SqlUtils.selectedText(panel.rightColumnCombo);
				String defaultValue = panel.rightDefaultField.getText();
				String dataTypeName = SqlUtils.selectedText(panel.rightDataTypeCombo);;
				if ("NULL".equals(defaultValue)) {
					defaultValue = null;
				}
				if (dataTypeName.trim().length() == 0) {
					dataTypeName = null;
				}

				// The mapped flag and label stay the same, so the lists are not rebuilt and the
				// controls keep their values.
				e2.setTableName(tableName);
				e2.setDefaultValue(defaultValue);
				e2.setDataType(dataTypeName);
			}
		}
	}
}
