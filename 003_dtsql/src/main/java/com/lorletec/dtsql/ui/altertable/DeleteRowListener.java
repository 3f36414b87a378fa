/*
 * Deletes the row selected in a ColumnEditorPanel's grid, renumbers the later rows and notifies
 * the grid model. It then removes or locks the matching table Column. With no selection, it only
 * repaints.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.grid.DataTableModel;
import com.lorletec.dtsql.model.Column;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

final class DeleteRowListener implements ActionListener {
	private ColumnEditorPanel owner;

	DeleteRowListener(ColumnEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {

		int row = owner.grid.getTable().getSelectedRow();

		if (owner.rows.size() > 0 && row >= 0) {
			owner.rows.remove(row);
			// Later rows shift down one key so that rows stays keyed 0..n-1: deleting row 1 of
			// {0,1,2} moves row 2 to key 1.
			for (int x = row; x < owner.rows.size(); x++) {
				if (owner.rows.get(x + 1) != null) {
					owner.rows.put(x, (HashMap) owner.rows.remove(x + 1));
				}
			}

			if (owner.grid != null && owner.grid.getTable().getModel() instanceof DataTableModel) {
				((DataTableModel) owner.grid.getTable().getModel()).fireTableRowsDeleted(0, owner.rows.size());

			}
			// The selected row's Column is the row-th unlocked one. A Column with no parent is
			// removed; one with a parent is locked, so later row mapping skips it.
			int indx1 = 0;
			for (Object tempObject : owner.table.getColumns()) {
				Column col;
				if ((col = (Column) tempObject).isLocked()) {
					continue;
				}
				if (row == indx1) {
					if (col.getParent() == null) {
						owner.table.getColumns().remove(col);
					} else {
						col.lock(true);
					}
					break;
				}
				indx1++;
			}
		}
		owner.repaint();

	}
}
