/*
 * Moves the selected row of a ColumnSortPanel's order grid one place down by swapping the two
 * entries of its selectedRows map, then tells the grid model to redraw.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.grid.DataTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

final class DownMoveListener implements ActionListener {
	private ColumnSortPanel owner = null; 
	DownMoveListener(final ColumnSortPanel ui) {
		this.owner = ui;
	}
	public final void actionPerformed(final ActionEvent ev) {
    	ColumnSortPanel tsp = this.owner; 
		int curr = tsp.orderTable.getTable().getSelectedRow();
		// Needs a selection above the last row. For example, rows [A, B, C] with row 0 selected
		// become [B, A, C], while a selected last row stays put.
		if (tsp.selectedRows.size() > 0  &&  curr >= 0  &&  curr < tsp.selectedRows.size() - 1) {
			HashMap row = (HashMap) tsp.selectedRows.remove(curr);
			HashMap row2 = (HashMap) tsp.selectedRows.remove(curr + 1); 
			tsp.selectedRows.put(curr, row2);
			tsp.selectedRows.put(curr + 1, row);
	    	if (tsp.orderTable != null  &&  tsp.orderTable.getTable().getModel() instanceof DataTableModel) {
	    		( (DataTableModel) tsp.orderTable.getTable().getModel() ).fireTableDataChanged();
	    	}
		}
		tsp.repaint(); 
	}
}
