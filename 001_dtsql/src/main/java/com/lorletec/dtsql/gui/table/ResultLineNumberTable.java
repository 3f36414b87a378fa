/*
 * Shows a one-column row-number gutter beside a ResultTable. It shares the main table's model and
 * selection model, so selecting a gutter row selects the same result row. It also takes its row
 * count and row height from the main table, so rows line up. setStartRow passes the first number
 * to the renderer and widens the column for longer end rows.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class ResultLineNumberTable extends JTable {

	private static final long serialVersionUID = 1L;

	private ResultTable mainTable;

	private ResultLineTableCellRenderer lineRender = null;

	public ResultLineNumberTable(ResultTable table) {
		mainTable = table;
		// Column auto-creation is off so that setting the shared model does not copy the result
		// columns; only the column added below exists.
		setAutoCreateColumnsFromModel(false);
		setModel(mainTable.getModel());
		setSelectionModel(mainTable.getSelectionModel());

		setAutoscrolls(false);

		addColumn(new TableColumn());

		lineRender = new ResultLineTableCellRenderer(table);

		getColumnModel().getColumn(0).setCellRenderer(lineRender);
		getColumnModel().getColumn(0).setPreferredWidth(30);
		setPreferredScrollableViewportSize(getPreferredSize());
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (row < mainTable.getModel().getRowCount()) {
			return "";
		}

		return new Integer(row + 1);
	}

	@Override
	public int getRowHeight(int row) {
		// Follows the main table's row height so gutter rows stay level with result rows.
		return mainTable.getRowHeight();
	}

	@Override
	public int getRowCount() {
		return mainTable.getModel().getRowCount();
	}

	public void setStartRow(int startRow, int endRow) {
		lineRender.setStartRow(startRow);
		
		TableColumn col = getColumnModel().getColumn(0);
		// Width grows by 5 pixels for each digit past three. For example, an end row of 12000
		// exceeds 9999 but not 99999, so the width is 40.
		int width = 30;
		if (endRow > 999999) {
			width = 50;
		} else if (endRow > 99999) {
			width = 45;
		} else if (endRow > 9999){
			width = 40;
		}else if (endRow > 999){
			width = 35;
		}
		col.setPreferredWidth(width);
		
		// The preferred viewport width is reset to the new column width so the surrounding scroll
		// pane can size the gutter to match.
		Dimension d = getPreferredScrollableViewportSize();
		d.width = getPreferredSize().width;
		setPreferredScrollableViewportSize(d);

		updateUI();
	}
}
