/*
 * Renders each table cell as an opaque label whose font, colours and null text come from
 * Preferences. Selected cells take the table's selection colours. Other rows alternate odd and
 * even colours by view row index. When the model is a ResultTableModel or a TableSorter, a cell
 * that the model reports as null shows the configured null text. When the cell is not selected, it
 * also takes the null colours.
 */
package com.lorletec.dtsql.gui.table;

import com.lorletec.dtsql.config.Preferences;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * 表格渲染器,用于设置.
 */
public class MyCellRenderer extends JLabel implements TableCellRenderer {
	
	private static final long serialVersionUID = -1012580167729120030L;
	
	/**
	 * Used to map view rows to model rows for a ResultTableModel; when it is null, the view row is
	 * passed as is.
	 */
	private JTable rsTable = null;

	/**
	 * 初始化.
	 */
	public MyCellRenderer(JTable rsTable) {
		setOpaque(true);
		this.rsTable = rsTable;
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		
		if (value != null) {
			setText(value.toString());
		}

		// 设置字体
		setFont(Preferences.getFontOptions().getTableFont());
		
		if (isSelected) {
			this.setBackground(table.getSelectionBackground());
			this.setForeground(table.getSelectionForeground());
			
			if (table.getModel() instanceof ResultTableModel) {
				ResultTableModel tableModel = (ResultTableModel)table.getModel();
				// ResultTableModel is checked by model row, converted through rsTable when it is
				// set.
				int realRow = this.rsTable == null ? row : this.rsTable.convertRowIndexToModel(row);
				if (tableModel.isCellNull(realRow, table.convertColumnIndexToModel(column))) {
					setText(Preferences.getTableDataOptions().getNullValue());
				}
				
			} else if(table.getModel() instanceof TableSorter) {
				TableSorter tableModel = (TableSorter)table.getModel();
				// A TableSorter is checked through its wrapped model, with the row and column
				// converted by the table being painted.
				if (tableModel.getTableModel().isCellNull(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column))) {
					setText(Preferences.getTableDataOptions().getNullValue());
				}
			}
		} else {
			// 奇数偶数行不同颜色
			if (row % 2 == 1) {
				setBackground(Preferences.getColorOptions().getTbOddBGColor());
				setForeground(Preferences.getColorOptions().getTbOddFGColor());
			} else {
				setBackground(Preferences.getColorOptions().getTbEvenBGColor());
				setForeground(Preferences.getColorOptions().getTbEvenFGColor());
			}
			
			if (table.getModel() instanceof ResultTableModel) {
				ResultTableModel tableModel = (ResultTableModel)table.getModel();
				int realRow = this.rsTable == null ? row : this.rsTable.convertRowIndexToModel(row);
				if (tableModel.isCellNull(realRow, table.convertColumnIndexToModel(column))) {
					setBackground(Preferences.getColorOptions().getTbNullBGColor());
					setForeground(Preferences.getColorOptions().getTbNullFGColor());
					setText(Preferences.getTableDataOptions().getNullValue());
				}
			} else if(table.getModel() instanceof TableSorter) {
				TableSorter tableModel = (TableSorter)table.getModel();
				if (tableModel.getTableModel().isCellNull(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column))) {
					setBackground(Preferences.getColorOptions().getTbNullBGColor());
					setForeground(Preferences.getColorOptions().getTbNullFGColor());
					setText(Preferences.getTableDataOptions().getNullValue());
				}
			}
			
			
		}

		// The same label is returned for every cell, so its properties carry over from one call to
		// the next.
		return this;
	}
}
