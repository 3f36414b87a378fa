/*
 * Copies a MappingPanel's left-side controls onto the column of the lowest selected left-list row,
 * then reloads so a non-null table name moves it to the right list.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

final class MappingApplyAction implements ActionListener {

	private MappingPanel owner;

	MappingApplyAction(MappingPanel owner) {
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) {
		MappingPanel panel = owner;
		if (panel.leftList.getSelectedValue() != null) {
			ColumnDef2 found = null;
			if ((found = MappingPanel.findEntry(panel.leftList.getSelectedValue().toString())) != null) {
				String leftOperator = SqlUtils.selectedText(panel.leftKeyCombo);
				String defaultValue = panel.leftValueField.getText();
				String logicalOperator = SqlUtils.selectedText(panel.leftTypeCombo);
				// Literal NULL means no default.
				if ("NULL".equals(defaultValue)) {
					defaultValue = null;
				}
				if (logicalOperator == null || logicalOperator.trim().length() == 0) {
					logicalOperator = null;
				}
				found.setTableName(leftOperator);
				found.setDefaultValue(defaultValue);
				found.setDataType(logicalOperator);
				// Nullable holds only while the field still shows the second selected label that
				// MappingLeftSelection put there; edited text or NULL yields false.
				found.setNullable(panel.secondSelected != null && panel.secondSelected.equals(defaultValue));
				panel.reloadEntries();
			}
		}
	}
}
