/*
 * Moves the selected row of a ColumnSortPanel's order grid one place up by swapping it with the
 * entry above in selectedRows, then notifies the grid model.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.grid.DataTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

final class UpMoveListener implements ActionListener {
	private ColumnSortPanel owner = null; 
	UpMoveListener(final ColumnSortPanel ui) {
		this.owner = ui;
	}
	@Override
	public final void actionPerformed(final ActionEvent ev) {
    	ColumnSortPanel tsp = this.owner; 
		int curr = tsp.orderTable.getTable().getSelectedRow();
		// Row 0 or no selection (-1) does nothing. For example, rows [A, B, C] with row 2 selected
		// become [A, C, B].
		if (tsp.selectedRows.size() > 0  &&  curr > 0) {
			HashMap row = (HashMap) tsp.selectedRows.remove(curr);
			HashMap row2 = (HashMap) tsp.selectedRows.remove(curr - 1); 
			tsp.selectedRows.put(curr, row2);
			tsp.selectedRows.put(curr - 1, row);
	    	if (tsp.orderTable != null  &&  tsp.orderTable.getTable().getModel() instanceof DataTableModel) {
	    		( (DataTableModel) tsp.orderTable.getTable().getModel() ).fireTableDataChanged();
	    	}
		}
		tsp.repaint(); 
	}
}
