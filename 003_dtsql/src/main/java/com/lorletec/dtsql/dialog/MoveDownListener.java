/*
 * Moves the selected row of an IndexEditorPanel's column grid one place down. It swaps two entries
 * in the position-keyed row map, then tells the grid model that its data changed.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.grid.DataTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

final class MoveDownListener implements ActionListener {

	private IndexEditorPanel owner = null;

	MoveDownListener(IndexEditorPanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {

		int currentRow = owner.bottomTable.getTable().getSelectedRow();
		HashMap currentRowMap;
		// Acts only when a row is selected and it is not the last; for example, rows {0:A,1:B,2:C}
		// with row 1 selected become {0:A,1:C,2:B}.
		if (owner.selectedColumns.size() > 0 && currentRow >= 0
				&& currentRow < owner.bottomTable.getTable().getRowCount() - 1) {
			currentRowMap = (HashMap) owner.selectedColumns.remove(currentRow);
			HashMap lastRowMap = (HashMap) owner.selectedColumns.remove(currentRow + 1);
			owner.selectedColumns.put(currentRow, lastRowMap);
			owner.selectedColumns.put(currentRow + 1, currentRowMap);
			if (owner.bottomTable != null && owner.bottomTable.getTable().getModel() instanceof DataTableModel) {
				((DataTableModel) owner.bottomTable.getTable().getModel())
						.fireTableDataChanged();
			}
		}

		// Repaints even when nothing moved.
		owner.repaint();

	}
}
