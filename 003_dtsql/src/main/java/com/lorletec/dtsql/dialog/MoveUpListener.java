/*
 * Moves the selected row of an IndexEditorPanel's column grid one place up by swapping it with the
 * entry above in the position-keyed row map, then tells the grid model to redraw.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.grid.DataTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

final class MoveUpListener implements ActionListener {
	private IndexEditorPanel owner = null;
	MoveUpListener(IndexEditorPanel owner) {
		this.owner = owner;
	}
	public final void actionPerformed(ActionEvent e) {

		int currentRow = owner.bottomTable.getTable().getSelectedRow();
		HashMap currentRowMap;
		// Row 0 and no selection (-1) are skipped; for example, rows {0:A,1:B,2:C} with row 2
		// selected become {0:A,1:C,2:B}.
		if (owner.selectedColumns.size() > 0 && currentRow > 0) {
			currentRowMap = (HashMap) owner.selectedColumns.remove(currentRow);
			HashMap lastRowMap = (HashMap) owner.selectedColumns.remove(currentRow - 1);
			owner.selectedColumns.put(currentRow, lastRowMap);
			owner.selectedColumns.put(currentRow - 1, currentRowMap);
			if (owner.bottomTable != null && owner.bottomTable.getTable().getModel() instanceof DataTableModel) {
				((DataTableModel) owner.bottomTable.getTable().getModel())
					.fireTableDataChanged();
			}
		}

		owner.repaint();
	}
}
