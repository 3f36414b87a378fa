package com.lorletec.dtsql.datepicker;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Types;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A table model for rows of value arrays
 */
public final class ParamTableModel extends AbstractTableModel {
	/**
	 * The table values
	 */
	private Vector rows = null;

	/**
	 * The column names
	 */
	private String[] columnNames = null;

	/**
	 * The value types of the columns
	 */
	private int[] columnTypes = null;

	/**
	 * Column editability flags
	 */
	private boolean[] editable = null;

	/**
	 * Constructor, the column types are not taken over
	 */
	public ParamTableModel(Vector rows, String[] columnNames, int[] columnTypes) {
		this.rows = rows;
		this.columnNames = columnNames;
		this.columnTypes = null;
	}

	/**
	 * Ignores table model listeners
	 * @see javax.swing.table.AbstractTableModel#addTableModelListener(javax.swing.event.TableModelListener)
	 */
	public final void addTableModelListener(TableModelListener l) {
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	public final Class getColumnClass(int i) {
		// The column class comes from the first row. An empty table or a null first cell yields
		// "", so such a column reports String.
		return getValueAt(0, i).getClass();
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#getColumnCount()
	 */
	public final int getColumnCount() {
		if (this.columnNames == null) {
			return 0;
		} else {
			return this.columnNames.length;
		}
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public final String getColumnName(int column) {
		// Missing names or an out-of-range column give an empty header instead of an exception.
		if (this.columnNames == null || column >= this.columnNames.length || column < 0) {
			return "";
		} else {
			return this.columnNames[column];
		}
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#getRowCount()
	 */
	public final int getRowCount() {
		if (this.rows == null) {
			return 0;
		} else {
			return this.rows.size();
		}
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
	 */
	public final Object getValueAt(int row, int column) {
		Object[] rowData = null;

		// A row or column outside the data, a null row array and a null cell all read as "". Use
		// isNullCell to tell a real empty text from a missing value.
		if (this.rows == null || row < 0 || row >= this.rows.size()) {
			return "";
		}

		// Each element of rows is expected to be an Object[]; any other type throws
		// ClassCastException.
		rowData = (Object[]) this.rows.elementAt(row);

		if (rowData == null || column < 0 || column >= rowData.length) {
			return "";
		}
		
		if (rowData[column] == null) {
			return "";
		}
		
		// Without a type code for the column, the plain toString text is shown.
		if ((this.columnTypes == null) || (this.columnTypes.length <= column)) {
			return rowData[column].toString();
		} else {
			return JdbcMetadataReader.formatValueDefault(this.columnTypes[column], rowData[column]);
		}
	}

	/**
	 * Tests if a value of a cell of the table model is null
	 * 
	 * @param row
	 *            The row of the cell
	 * @param column
	 *            The column of the cell
	 * @return <code>true</code>, if the value of the cell is null or the cell
	 *         does not exist, in all other cases <code>false</code>
	 */
	public final boolean isNullCell(int row, int column) {
		Object[] rowData = null;

		if (this.rows == null || row < 0 || row >= this.rows.size()) {
			return true;
		}

		rowData = (Object[]) this.rows.elementAt(row);

		if (rowData == null || column < 0 || column >= rowData.length) {
			return true;
		}

		if (rowData[column] == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	public final boolean isCellEditable(int row, int column) {
		// Editability depends only on the column. It stays off until setEditable supplies a flag
		// for that index.
		if (this.editable == null || column < 0 || column >= this.editable.length) {
			return false;
		} else {
			return this.editable[column];
		}
	}

	/**
	 * Activates or deactivates editing, a true value at index i means, that the
	 * corresponding column is editable
	 * 
	 * @param e
	 *            An array of boolean values
	 */
	public final void setEditable(boolean[] e) {
		// The array is kept by reference, so later changes to the caller's array take effect.
		this.editable = e;
	}

	/**
	 * Ignores table model listeners
	 * @see javax.swing.table.AbstractTableModel#removeTableModelListener(javax.swing.event.TableModelListener)
	 */
	public final void removeTableModelListener(TableModelListener l) {
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object,
	 *      int, int)
	 */
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Unlike the getters, this does not check bounds. rows must be non-null, and rowIndex and
		// columnIndex must be in range.
		Object[] rowData = (Object[]) this.rows.get(rowIndex);
		Object newValue = null;
		// VARCHAR is the fallback when no type code is known for the column.
		int columnType = Types.VARCHAR;

		if (this.columnTypes != null && columnIndex < this.columnTypes.length) {
			columnType = this.columnTypes[columnIndex];
		}

		// A null input skips parsing and is stored as null.
		if (aValue != null) {
			String pattern = SqlUtils.formatPattern(columnType);

			try {
				newValue = aValue;
				// The text form of the input is parsed by type, and newValue keeps the raw input
				// for the error message.
				aValue = JdbcMetadataReader.parseValue(columnType, newValue.toString());
			} catch (Exception ex) {
				// On a parse failure the user sees the raw input and the expected pattern, the
				// error is logged, and the cell keeps its old value.
				Dialogs.showInfo(UiStrings.textErrorInvalidPattern.replaceFirst("&1", String.valueOf(newValue)).replaceFirst("&2", pattern));
				ErrorLog.logThrowable(ex);
				return;
			}
		}

		// Updates the table model's data structure, if a real value change
		// occurred (between null values this change can be ignored)
		if (rowData != null && !SqlUtils.valuesEqual(rowData[columnIndex], aValue)) {
			newValue = new Object[rowData.length];
			System.arraycopy(rowData, 0, newValue, 0, rowData.length);

			if (aValue == null) {
				rowData[columnIndex] = null;
			} else {
				// The row array is changed in place, so the Vector returned by getRows sees the
				// new value. No change event is fired.
				rowData[columnIndex] = aValue;
			}
		}
	}

	/**
	 * @return Returns the rows.
	 */
	public final Vector getRows() {
		// Returns the live Vector, not a copy.
		return rows;
	}

	/**
	 * Changes the widths of the columns of a table, that they match the longest
	 * column entries
	 * 
	 * @param table
	 *            The adjusted table
	 * @param colWidths
	 *            Minimal column widths, may be null
	 * @param columnNames
	 *            A string array with the names of the columns
	 * @param isTextArea
	 *            Not used
	 */
	public final void fitColumnWidths(JTable table, int[] colWidths, String[] columnNames, boolean isTextArea) {
		// A null table or null names leave the table untouched.
		if (table == null || columnNames == null) {
			return;
		}

		// Auto-resize must be off, or the table would override the preferred widths set below.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		TableColumnModel columnModel = table.getColumnModel();
		TableColumn tc;

		// Find the ideal column widths
		int preferredWidth = 0;
		int maxColumnWidth = 0;
		int minCellWidth = 0;

		// Header renderers for the columns, they are not installed
		SortHeaderRenderer[] renderer = new SortHeaderRenderer[columnNames.length];
		
		for (int i = 0; i < renderer.length; i++) {
			renderer[i] = new SortHeaderRenderer();
		}
		
		// Iterate over all columns (table.getColumnCount() = count of columns
		// per row)
		for (int i = 0; i < columnNames.length; i++) {
			// The table needs at least as many columns as there are names, or getColumn throws.
			tc = (TableColumn) columnModel.getColumn(i);

			// Desired value
			preferredWidth = tc.getWidth();

			// Take care for index sync
			if (i < columnNames.length) {
				if (columnNames[i] != null) {
					// Header length
					maxColumnWidth = columnNames[i].length();

					if (this.rows != null && this.rows.size() > 0) {
						// Tests, if a cell in the column cointains a bigger
						// String
						for (int j = 0; j < this.rows.size(); j++) {
							// Every row is scanned, so the cost grows with rows times columns.
							if ((this.getValueAt(j, i) != null) && this.getValueAt(j, i).toString().length() > maxColumnWidth) {
								maxColumnWidth = this.getValueAt(j, i).toString().length();
							}
						}
					}

					// Each letter takes about 10 pixel
					minCellWidth = maxColumnWidth * 10;

					// Example: header "ID" (2 chars) and a longest cell "12345" (5 chars) give 5 *
					// 10 = 50 pixels, used only if wider than the current width.
					if (minCellWidth > preferredWidth) {
						preferredWidth = minCellWidth;
					}
				}

				// colWidths acts as a per-column floor, also for columns with a null name. When
				// given, it needs an entry for every name.
				if ((colWidths != null) && (colWidths[i] > preferredWidth)) {
					preferredWidth = colWidths[i];
				}
			}

			tc.setPreferredWidth(preferredWidth);
		}

		// Sets a special cell renderer for all columns
		for (int i = 0; i < table.getColumnCount(); i++) {
			// Each column gets its own renderer instance.
			table.getColumn(table.getColumnName(i)).setCellRenderer(new CellHighlightRenderer(table));
		}

		// Repaints the table
		table.repaint();
	}
}
