/*
 * Copies the left-side controls of a ColumnMappingPanel onto the column selected in its left list,
 * then reloads the panel so the column is re-sorted between its two lists.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

final class ColumnApplyAction implements ActionListener {

	private ColumnMappingPanel owner;

	ColumnApplyAction(ColumnMappingPanel owner) {
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) {
		ColumnMappingPanel panel = owner;
		if (panel.leftList.getSelectedValue() != null) {
			String func = SqlUtils.selectedText(panel.leftAliasCombo);
			ColumnDef2 found;
			if ((found = ColumnMappingPanel.findEntry(panel.leftList.getSelectedValue().toString())) != null) {
				String leftOperator = SqlUtils.selectedText(panel.leftKeyCombo);
				String defaultValue = panel.leftValueField.getText();
				String logicalOperator = SqlUtils.selectedText(panel.leftTypeCombo);
				// Typing the literal NULL stores a null constraint instead of the four-letter
				// text.
				if ("NULL".equals(defaultValue)) {
					defaultValue = null;
				}
				if (logicalOperator == null || logicalOperator.trim().length() == 0) {
					logicalOperator = null;
				}
				// reloadEntries lists the column on the right once this collation is non-null, and
				// on the left otherwise.
				found.setCollation(leftOperator);
				found.setConstraint(defaultValue);
				found.setIndexType(logicalOperator);
				if (func == null || func.length() == 0) {
					found.setDescription(null);
				} else {
					found.setDescription(func);
				}
				panel.reloadEntries();
			}
		}
	}
}
