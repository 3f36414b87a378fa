/*
 * A one-column row-number gutter for an EditTable. It shares the main table's model and selection
 * model, and it takes its row count and row height from the main table, so its rows line up and
 * are highlighted with the main table's rows. The text each cell shows comes from
 * EditLineTableCellRenderer, which adds a start offset and colours the row by its edit status.
 * getValueAt's values are not what is displayed. setStartRow sets that offset and widens the
 * column to fit the largest row number.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class EditLineNumberTable extends JTable implements MouseListener {

	private static final long serialVersionUID = 1L;
	private EditTable mainTable;
	private EditLineTableCellRenderer lineRender = null;

	public EditLineNumberTable(EditTable maintbl) {
		mainTable = maintbl;
		// Without this, setModel would create one column per model column; here the single column
		// added below is the only one.
		setAutoCreateColumnsFromModel(false);
		setModel(mainTable.getTableModel());
		setSelectionModel(mainTable.getSelectionModel());

		setAutoscrolls(false);
		addColumn(new TableColumn());
		lineRender = new EditLineTableCellRenderer(maintbl);
		getColumnModel().getColumn(0).setCellRenderer(lineRender);

		getColumnModel().getColumn(0).setPreferredWidth(30);
		setPreferredScrollableViewportSize(getPreferredSize());
		addMouseListener(this);
	}

	@Override
	public boolean isCellEditable(int r, int c) {
		return false;
	}

	/**
	 * Returns the 1-based row number, or an empty string for rows beyond the model's row count.
	 */
	public Object getValueAt(int r, int c) {
		Object oJunk = null;
		if ((r) >= mainTable.getModel().getRowCount()) {
			oJunk = "";
		} else {
			oJunk = new Integer(r + 1);
		}
		return oJunk;
	}

	@Override
	public int getRowHeight(int row) {
		return mainTable.getRowHeight();
	}

	@Override
	public int getRowCount() {
		return mainTable.getRowCount();
	}

	/**
	 * The column width grows by 5 for each extra digit of endRow past four, from 30 up to 60.
	 * Example: endRow 12000 is above 9999, which gives 40.
	 */
	public void setStartRow(int startRow, int endRow) {
		lineRender.setRowStart(startRow);
		TableColumn column = getColumnModel().getColumn(0);
		int preferred = 30;
		if (endRow > 99999999) {
			preferred = 60;
		} else if (endRow > 9999999) {
			preferred = 55;
		} else if (endRow > 999999) {
			preferred = 50;
		} else if (endRow > 99999) {
			preferred = 45;
		} else if (endRow > 9999) {
			preferred = 40;
		} else if (endRow > 999) {
			preferred = 35;
		}
		column.setPreferredWidth(preferred);
		// The viewport width is reset to the table's new preferred width, so the gutter resizes
		// along with the column.
		Dimension size = getPreferredScrollableViewportSize();
		size.width = getPreferredSize().width;
		setPreferredScrollableViewportSize(size);
		updateUI();
	}

	/**
	 * Selects the clicked row as a single-row interval and every column of the main table, so the
	 * whole row there is highlighted.
	 */
	public void mouseClicked(MouseEvent e) {
		if (getSelectedRow() >= 0) {
			mainTable.getSelectionModel()
				.setSelectionInterval(getSelectedRow(), getSelectedRow());
			mainTable.setColumnSelectionInterval(0,	mainTable.getColumnCount() - 1);
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}
}
