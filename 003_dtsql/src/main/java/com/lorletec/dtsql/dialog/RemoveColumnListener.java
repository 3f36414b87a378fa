/*
 * Deletes the grid row selected in a ColumnEditor when its Remove button fires. It then renumbers
 * the rows map so its keys again match the grid's row indices, and notifies the grid model.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.grid.DataTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.table.TableModel;

final class RemoveColumnListener implements ActionListener {
	private ColumnEditor editor;

	RemoveColumnListener(ColumnEditor panel) {
		editor = panel;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void actionPerformed(ActionEvent actionEvent) {
		int rowIndex = editor.columnTable.getTable().getSelectedRow();
		// With no selection the index is -1, and nothing but a repaint happens; the same holds for
		// an empty map.
		if (editor.rows.size() > 0 && rowIndex >= 0) {
			editor.rows.remove(rowIndex);
			// shift the following rows down so the row keys stay contiguous
			for (int i = rowIndex; i < editor.rows.size(); i++) {
				// For keys 0, 1, 2 with row 1 removed, the size becomes 2, and at i = 1 the map at
				// key 2 moves to key 1, leaving keys 0 and 1.
				if (editor.rows.get(i + 1) == null) {
					continue;
				}
				editor.rows.put(i, (HashMap) editor.rows.remove(i + 1));
			}
			if (editor.columnTable != null) {
				TableModel model = editor.columnTable.getTable().getModel();
				if (model instanceof DataTableModel) {
					((DataTableModel) model).fireTableRowsDeleted(0, editor.rows.size());
				}
			}
		}
		editor.repaint();
	}
}
