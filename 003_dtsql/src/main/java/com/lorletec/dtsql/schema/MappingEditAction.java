/*
 * Rewrites the right-list column of a MappingPanel from the right-side controls, using the same
 * NULL and blank-operator rules as MappingApplyAction; it does not reload, so both lists keep
 * their contents.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

final class MappingEditAction implements ActionListener {

	private MappingPanel owner;

	MappingEditAction(MappingPanel owner) {
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) {
		MappingPanel panel = owner;
		if (panel.rightList.getSelectedValue() != null) {
			ColumnDef2 found = null;
			if ((found = MappingPanel.findEntry(panel.rightList.getSelectedValue().toString())) != null) {
				String leftOperator = SqlUtils.selectedText(panel.rightKeyCombo);
				String defaultValue = panel.rightValueField.getText();
				String logicalOperator = SqlUtils.selectedText(panel.rightTypeCombo);
				// NULL text maps back to a null default, matching how MappingRightSelection
				// displays one.
				if ("NULL".equals(defaultValue)) {
					defaultValue = null;
				}
				if (logicalOperator == null || logicalOperator.trim().length() == 0) {
					logicalOperator = null;
				}
				found.setTableName(leftOperator);
				found.setDefaultValue(defaultValue);
				found.setDataType(logicalOperator);
				// secondSelected comes from left-list selections, which only MappingLeftSelection
				// assigns.
				found.setNullable(panel.secondSelected != null && panel.secondSelected.equals(defaultValue));
			}
		}
	}
}
