/*
 * Clears the table name, default value and data type of the MappingPanel right-list column, resets
 * nullable, and reloads.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MappingDeleteAction implements ActionListener {

	private MappingPanel owner;

	MappingDeleteAction(MappingPanel owner) {
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) {
		MappingPanel panel = owner;
		if (panel.rightList.getSelectedValue() != null) {
			ColumnDef2 found = null;
			if ((found = MappingPanel.findEntry(panel.rightList.getSelectedValue().toString())) != null) {
				// A null table name returns the column to the left list on reload.
				found.setTableName(null);
				found.setDefaultValue(null);
				found.setDataType(null);
				found.setNullable(false);
				panel.reloadEntries();
			}
		}
	}
}
