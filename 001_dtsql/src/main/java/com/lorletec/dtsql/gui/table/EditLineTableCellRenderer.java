/*
 * Paints each gutter cell as an opaque label showing a space followed by the row plus rowStart,
 * with a background chosen by the row's edit status in the EditTable. The view row is converted to
 * a model row before the status lookup, so the colours stay with the data when the table is
 * sorted. Highlighting for the table's first selected row takes precedence over any status colour.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class EditLineTableCellRenderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = -6480629172968446886L;
	private static final Color COLOR_DEFAULT = new Color(238, 238, 238);
	private static final Color COLOR_SELECT = new Color(255, 199, 142);

	private EditTable editTable = null;
	/**
	 * The offset added to the view row, never below 1. Example: with rowStart 101, row 0 shows "
	 * 101".
	 */
	private int rowStart = 1;

	public EditLineTableCellRenderer(EditTable table) {
		editTable = table;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

		setOpaque(true);
		// Only column 0 gets its text and colour set; for any other column the label keeps
		// whatever it showed last.
		if (col == 0) {
			int newRow = editTable.convertRowIndexToModel(row);
			int status = editTable.getRowStatusByRow(newRow);
			if (table.getSelectedRow() == row) {
				setBackground(COLOR_SELECT);
			} else if (status == EditTable.STATUS_ADD) {
				setBackground(Color.GREEN);
			} else if (status == EditTable.STATUS_CHANGED) {
				setBackground(Color.YELLOW);
			} else if (status == EditTable.STATUS_DUP) {
				setBackground(Color.BLUE);
			} else if (status == EditTable.STATUS_DEL || status == EditTable.STATUS_CHANGED_DEL) {
				setBackground(Color.RED);
			} else {
				setBackground(COLOR_DEFAULT);
			}
			setText(" " + String.valueOf(row + rowStart));
		}
		return this;
	}

	/**
	 * Values below 1, such as 0 or -5, are clamped to 1.
	 */
	public void setRowStart(int startRow) {
		rowStart = startRow;
		if (rowStart < 1) {
			rowStart = 1;
		}
	}
}
