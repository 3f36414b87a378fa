/*
 * Clears the collation, index name, index type and description of the column selected in a
 * ColumnMappingPanel's right list, then reloads the panel.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColumnDeleteAction implements ActionListener {

	private ColumnMappingPanel owner;

	ColumnDeleteAction(ColumnMappingPanel owner) {
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) {
		ColumnMappingPanel panel = owner;
		if (panel.rightList.getSelectedValue() != null) {
			ColumnDef2 found;
			if ((found = ColumnMappingPanel.findEntry(panel.rightList.getSelectedValue().toString())) != null) {
				// With a null collation, reloadEntries lists the column on the left again.
				found.setCollation(null);
				found.setIndexName(null);
				found.setIndexType(null);
				found.setDescription(null);
				panel.reloadEntries();
			}
		}
	}
}
