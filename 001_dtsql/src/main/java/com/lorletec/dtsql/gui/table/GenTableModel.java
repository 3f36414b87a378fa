/*
 * Holds a vector of row arrays, with column names and JDBC type codes, and exposes them to a
 * JTable. Per-column editability is supplied as a boolean array through setEditable. getValueAt
 * shows null cells and out-of-range positions as empty strings, while isCellNull reports the real
 * null, so a renderer can tell the two apart. setValueAt parses typed text through
 * Loader.parseCell for the column's type and writes it into the row array in place.
 * resizeColumnWidth sizes columns from character counts or supplied sizes and installs
 * MyCellRenderer; packColumns sizes them from rendered widths.
 */
package com.lorletec.dtsql.gui.table;

import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.util.Tools;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GenTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 7302345222498935876L;

	/**
	 * 结果集数据.
	 */
	private Vector<Object[]> data = null;

	/**
	 * 列名.
	 */
	private String[] colNames = null;

	/**
	 * 列数据类型.
	 */
	private int[] colTypes = null;

	/**
	 * Per-column edit flags. When this is null or shorter than the column count, isCellEditable
	 * returns false for the uncovered columns.
	 */
	private boolean[] editables = null;

	/**
	 * 
	 * Constructor.
	 * 
	 * @param data
	 * @param colNames
	 * @param colTypes
	 */
	public GenTableModel(final Vector<Object[]> data, final String[] colNames,
			final int[] colTypes) {
		// The vector and arrays are kept by reference, so changes made here or by the caller are
		// seen by both.
		this.data = data;
		this.colNames = colNames;
		this.colTypes = colTypes;
	}

	public void addTableModelListener(final TableModelListener l) {
	}

	public Class<?> getColumnClass(final int columnIndex) {
		// Uses the class of row 0's value. Because getValueAt returns an empty string for an empty
		// model or a null cell, such a column reports String.
		return getValueAt(0, columnIndex).getClass();
	}

	public int getColumnCount() {
		return colNames == null ? 0 : colNames.length;
	}

	public String getColumnName(final int columnIndex) {
		if (colNames != null && columnIndex < colNames.length
				&& columnIndex >= 0) {
			return colNames[columnIndex];
		}

		return "";
	}

	/**
	 * 获得列名.
	 * 
	 * @return
	 */
	public String[] getColumnNames() {
		return colNames;
	}

	public int getRowCount() {
		return data == null ? 0 : data.size();
	}

	/**
	 * Returns the stored object unformatted. Null cells and any row or column outside the data
	 * come back as the empty string, so callers never receive null.
	 */
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		if (data != null && rowIndex >= 0 && rowIndex < data.size()) {
			final Object[] values = data.elementAt(rowIndex);

			if (values != null && columnIndex >= 0
					&& columnIndex < values.length) {
				if (values[columnIndex] == null) {
					return "";
				} else {
					return values[columnIndex];
				}
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * Out-of-range positions and missing row arrays count as null, matching the empty string
	 * getValueAt gives for them.
	 */
	public boolean isCellNull(final int rowIndex, final int columnIndex) {
		if (data != null && rowIndex >= 0 && rowIndex < data.size()) {
			final Object[] values = data.elementAt(rowIndex);

			if (values != null && columnIndex >= 0
					&& columnIndex < values.length) {
				if (values[columnIndex] == null) {
					return true;
				}
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Always reports CHAR whatever colTypes holds, so callers that switch on the type treat every
	 * column as character data.
	 */
	public int getColumnType(final int column) {
		return java.sql.Types.CHAR;
	}

	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		if (editables != null && columnIndex >= 0
				&& columnIndex < editables.length) {
			return editables[columnIndex];
		}
		return false;
	}

	/**
	 * The array is held by reference and replaces any earlier flags.
	 */
	public void setEditable(boolean[] editables) {
		this.editables = editables;
	}

	public void removeTableModelListener(final TableModelListener l) {
	}

	public void setValueAt(Object newValue, final int row, final int column) {
		// The row is fetched before any check, so row must be a valid index into data.
		final Object[] values = data.get(row);
		// Falls back to VARCHAR when colTypes is null or shorter than column.
		int dataType = java.sql.Types.VARCHAR;

		if (colTypes != null && column < colTypes.length) {
			dataType = colTypes[column];
		}
		if (newValue != null) {
			// The pattern is looked up only to fill the error message if parsing fails.
			final String pattern = Tools.getPatternByType(dataType);

			try {
				// Text is converted to the column's stored type. On failure the user sees the
				// value and the expected pattern, the stack trace is logged, and the cell is left
				// unchanged.
				newValue = Loader.parseCell(dataType, newValue
						.toString());
			} catch (final Exception e) {
				ShowMessage
						.showInfo(MSG.TEXT_ERROR_INVALID_PATTERN
								.replaceFirst("&1", String.valueOf(newValue))
								.replaceFirst("&2", pattern));

				// 记录错误日志
				MessageLogger.logStackTrace(e);
				return;
			}
		}

		if (values != null) {
			// Writes only when the parsed value differs by Tools.isEqual; a null newValue clears
			// the cell.
			if (!Tools.isEqual(values[column], newValue)) {
				final Object[] originValues = new Object[values.length];
				System.arraycopy(values, 0, originValues, 0, values.length);

				// The row array itself is changed, so the shared data vector holds the new value.
				values[column] = newValue == null ? null : newValue;
			}
		}
	}

	/**
	 * 获得数据.
	 * 
	 * @return
	 */
	public Vector<Object[]> getData() {
		return data;
	}

	public void resizeColumnWidth(final JTable table, final int[] colSizes,
			final String[] colNames, final String[] keys) {
		// Passes addSort as false, so no header mouse listener is added.
		resizeColumnWidth(table, colSizes, colNames, keys, false);
	}

	public void resizeColumnWidth(final JTable table, final int[] colSizes,
			final String[] colNames, final String[] keys, final boolean addSort) {
		if (table == null) {
			return;
		}
		if (colNames == null) {
			return;
		}

		// Auto resize is turned off so the preferred widths set below are kept instead of being
		// stretched to fit the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		final TableColumnModel columnModel = table.getColumnModel();
		final int n = colNames.length;

		// 设置排序标志
		final ResultTableCellRenderer[] renderers = new ResultTableCellRenderer[n];
		// These renderers are reached only by the header listener below, which switches the icon
		// on for the pressed column.
		for (int i = 0; i < renderers.length; i++) {
			renderers[i] = new ResultTableCellRenderer();
		}

		TableColumn tbColumn = null;
		int width = 0;
		int charNum = 0;
		for (int i = 0; i < colNames.length; i++) {
			// Requires the table to have at least colNames.length columns, since getColumn is
			// called once for each name.
			tbColumn = columnModel.getColumn(i);
			width = tbColumn.getWidth();
			charNum = 0;

			if (i < colNames.length) {
				if (colNames[i] != null) {
					// Width comes from the longer of the header name and row 0's text. For
					// example, a 4-character name over a 10-character first value gives 10 * 11 +
					// 10 = 120 pixels.
					charNum = colNames[i].length();

					if (this.getValueAt(0, i) != null
							&& this.getValueAt(0, i).toString().length() > charNum) {
						charNum = this.getValueAt(0, i).toString().length();
					}
					width = charNum * 11 + 10;

					// Supplied sizes replace the computed width outright rather than acting as a
					// minimum, and colSizes must be at least as long as colNames.
					if (colSizes != null) {
						width = colSizes[i];
					}

					table.getColumnModel().getColumn(i).setPreferredWidth(
							width);
				} else if (colSizes != null) {
					width = colSizes[i];
				}
			}

			tbColumn.setPreferredWidth(width);
		}

		if (addSort) {
			// Each call with addSort true adds one more listener to the same header.
			table.getTableHeader().addMouseListener(new MouseAdapter() {
				public void mousePressed(final MouseEvent me) {
					final int tableColumn = table.columnAtPoint(me.getPoint());

					// Only the pressed column's renderer gets its icon enabled. Outside any
					// column, columnAtPoint gives -1, which turns every icon off.
					for (int i = 0; i < renderers.length; i++) {
						renderers[i].setIconEnabled(i == tableColumn);
					}
				}
			});
		}

		for (int i = 0; i < table.getColumnCount(); i++) {
			// Installs a MyCellRenderer for each column, which applies the row, selection and null
			// colours.
			table.getColumn(table.getColumnName(i))
					.setCellRenderer(new MyCellRenderer(table));
		}

		table.repaint();
	}

	/**
	 * Sets all the columns in the given table to their preferred widths.
	 * 
	 * @param table
	 *            the table de columns of
	 * @return the width of the table
	 */
	public static int packColumns(final JTable table) {
		int width = 0;

		if (table == null) {
			return 0;
		}

		// Each column gets a 2-pixel margin on each side. For example, columns rendering at 80,
		// 100 and 60 pixels give 84 + 104 + 64 = 252.
		for (int c = 0; c < table.getColumnCount(); c++) {
			width += packColumn(table, c, 2);
		}

		return width;
	}

	/**
	 * Sets the preferred width of the visible column specified by vColIndex.
	 * The column will be just wide enough to show the column head and the
	 * widest cell in the column. margin pixels are added to the left and right
	 * (resulting in an additional width of 2*margin pixels). The column is made
	 * just wide enough to show the column head and all the values in the
	 * column.
	 * 
	 * @param table
	 *            the table
	 * @param vColIndex
	 *            the column index
	 * @param margin
	 *            the margin
	 * @return the preferred width of the column
	 */
	private static int packColumn(final JTable table, final int vColIndex,
			final int margin) {
		// The cast requires the table's column model to be a DefaultTableColumnModel.
		final DefaultTableColumnModel colModel = (DefaultTableColumnModel) table
				.getColumnModel();

		final TableColumn col = colModel.getColumn(vColIndex);
		int width = 0;

		// Get width of column header
		TableCellRenderer renderer = col.getHeaderRenderer();

		if (renderer == null) {
			renderer = table.getTableHeader().getDefaultRenderer();
		}

		Component comp = renderer.getTableCellRendererComponent(table, col
				.getHeaderValue(), false, false, 0, 0);

		width = comp.getPreferredSize().width;

		// Get maximum width of column data
		for (int r = 0; r < table.getRowCount(); r++) {
			// Every row is rendered, so the cost grows with the row count.
			renderer = table.getCellRenderer(r, vColIndex);

			comp = renderer.getTableCellRendererComponent(table, table
					.getValueAt(r, vColIndex), false, false, r, vColIndex);

			width = Math.max(width, comp.getPreferredSize().width);
		}

		// Add margin
		width += 2 * margin;

		// Set the width
		col.setPreferredWidth(width);

		return width;
	}
}
