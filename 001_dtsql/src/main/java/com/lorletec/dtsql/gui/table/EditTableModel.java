package com.lorletec.dtsql.gui.table;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.objs.Recycle;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.objs.TActions;
import com.lorletec.dtsql.objs.TOperation;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.util.Tools;

import java.awt.Component;
import java.io.File;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 表格内容模式对象.
 */
public class EditTableModel extends AbstractTableModel implements Recycle {

	private static final long serialVersionUID = 7302345222498935876L;

	/**
	 * 当前Session.
	 */
	private Session session = null;

	/**
	 * EditTable对象.
	 */
	private EditTable table = null;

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
	 * TableScroll.
	 */
	private JScrollPane scrollPane = null;

	private boolean editable = true;

	private ColumnInfo[] colInfos = null;

	/**
	 * Constructor.
	 * 
	 * @param session
	 * @param data
	 * @param colNames
	 * @param colTypes
	 */
	public EditTableModel(final Session session, final Vector<Object[]> data,
			final String[] colNames, final int[] colTypes) {
		this.session = session;
		this.data = data;
		this.colNames = colNames;
		this.colTypes = colTypes;
	}

	/**
	 * Listeners passed here are not registered, so fireTableCellUpdated reaches none of them.
	 * setValueAt repaints the scroll pane and table itself.
	 */
	public void addTableModelListener(final TableModelListener l) {
	}

	/**
	 * The class comes from row 0 only. An empty table or a null first cell gives String, because
	 * getValueAt returns "" for those.
	 */
	public Class<?> getColumnClass(final int columnIndex) {
		final Object obj = getValueAt(0, columnIndex);
		return obj == null ? String.class : obj.getClass();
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

	/**
	 * 获得列类型数组.
	 * 
	 * @return
	 */
	public int[] getColumnTypes() {
		return colTypes;
	}

	public int getRowCount() {
		return data == null ? 0 : data.size();
	}

	/**
	 * Null cells and out-of-range indexes both read as "". Use isCellNull to tell a real null
	 * apart from an empty string.
	 */
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		Object obj = null;

		if (data != null && rowIndex >= 0 && rowIndex < data.size()) {
			final Object[] values = data.elementAt(rowIndex);

			if (values != null && columnIndex >= 0
					&& columnIndex < values.length) {
				if (values[columnIndex] == null) {
					obj = "";
				} else {
					// After Session.close the session has no DBSubData, so the cell is shown as
					// plain text like a cell without a column type.
					if (colTypes != null && colTypes.length > columnIndex
							&& session.getDbSubData() != null) {
						// An edited binary or BLOB cell holds the
						// file path entered, so its text is shown instead of being formatted.
						if ((colTypes[columnIndex] == java.sql.Types.BINARY || colTypes[columnIndex] == java.sql.Types.BLOB)
								&& table != null
								&& table.isColumChanged(values, columnIndex)) {
							obj = values[columnIndex].toString();
						} else {
							obj = session.getDbSubData().formatCell(
									colTypes[columnIndex],
									values[columnIndex],
									getColumnInfo(columnIndex));
						}
					} else {
						obj = values[columnIndex].toString();
					}
				}
			} else {
				obj = "";
			}
		} else {
			obj = "";
		}

		return obj;
	}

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
	 * 获得列数据类型.
	 * 
	 * @param column
	 * @return
	 */
	public int getColumnType(final int column) {
		// Out-of-range columns report CHAR, while setValueAt falls back to VARCHAR.
		if (colTypes != null && colTypes.length > column && column >= 0) {
			return colTypes[column];
		} else {
			return java.sql.Types.CHAR;
		}
	}

	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		final Object[] values = data.get(rowIndex);

		if (editable) {
			// CLOB columns are editable only when the Loader pattern for their type is "VALUE".
			final boolean cellEdit = getColumnType(columnIndex) != java.sql.Types.CLOB
					|| "VALUE".equals(Loader.getPatternByType(getColumnType(columnIndex)));
			// Rows whose status is STATUS_DEL are never editable. The table must be set before
			// this is called.
			if (table.getRowStatus(values) != EditTable.STATUS_DEL && cellEdit) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void removeTableModelListener(final TableModelListener l) {
	}

	public void setValueAt(Object newValue, final int row, final int column) {
		final Object[] values = data.get(row);
		int dataType = java.sql.Types.VARCHAR;
		Object[] originValues = null;

		if (colTypes != null && column < colTypes.length) {
			dataType = colTypes[column];
		}
		if (newValue != null) {
			// 检查二进制数据是否存在
			if ((getColumnType(column) == java.sql.Types.BINARY || getColumnType(column) == java.sql.Types.BLOB)
					&& values != null && !Tools.isEqual(values[column], newValue)) {
				final File file = new File(newValue.toString());
				if (!file.exists() || !file.isFile()) {
					ShowMessage
							.showInfo(MSG.TEXT_INFO_ENTER_EXIST_FILE
									.replaceFirst("&1", newValue
											.toString()));
					return;
				}
			}

			final String pattern = Tools.getPatternByType(dataType);
			try {
				// 非二进制数据时解析单元格值
				if (getColumnType(column) != java.sql.Types.BINARY
						&& getColumnType(column) != java.sql.Types.BLOB) {
					newValue = session.getDbSubData().parseCell(dataType,
							newValue.toString(),
							getColumnInfo(column));
				}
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
			if (!Tools.isEqual(values[column], newValue)) {
				// The copy is taken before the cell is overwritten, so it holds the row as it was.
				originValues = new Object[values.length];
				System.arraycopy(values, 0, originValues, 0, values.length);

				// The original is registered only while the row's status is STATUS_NONE. Later
				// edits therefore keep the first snapshot.
				if (table.getRowStatus(values) == EditTable.STATUS_NONE) {
					table.changeRow(values, originValues);
				}

				final Object oldValue = values[column];

				values[column] = newValue == null ? null : newValue;

				// A row edited back to its original values loses its status, unless it is a new
				// row.
				if (Tools.isEqual(values, table.getOriginValues(values))
						&& !table.isNewData(values)) {
					table.removeStatus(values);
				}

				final Vector<Integer> rows = new Vector<Integer>();
				rows.add(new Integer(row));
				TActions.addUndo(new TOperation(rows, column,
						TOperation.CHANGE, values[column], oldValue, table
								.getToolBar()));
			}
		}

		fireTableCellUpdated(row, column);

		if (scrollPane != null) {
			scrollPane.repaint();
		}

		if (table != null) {
			table.repaint();
		}
	}

	/**
	 * 获得所属的table.
	 * 
	 * @param table
	 */
	public void setTable(final EditTable table) {
		this.table = table;
	}

	public EditTable getTable() {
		return table;
	}

	/**
	 * 
	 * @param pan
	 */
	public void setScrollPanel(final JScrollPane pan) {
		scrollPane = pan;
	}

	/**
	 * 获得数据.
	 * 
	 * @return
	 */
	public Vector<Object[]> getData() {
		return data;
	}

	/**
	 * 重新设置列宽.
	 * 
	 * @param table
	 * @param colSizes
	 * @param colNames
	 * @param keys
	 */
	public void resizeColumnWidth(final JTable table, final int[] colSizes,
			final String[] colNames, final String[] keys) {
		if (table == null) {
			return;
		}
		if (colNames == null) {
			return;
		}

		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		final TableColumnModel columnModel = table.getColumnModel();
		// colSizes, when not null, and the column model must both have at least n entries.
		final int n = colNames.length;

		// 设置图标renderer
		final ResultTableCellRenderer[] renderers = new ResultTableCellRenderer[n];
		for (int i = 0; i < renderers.length; i++) {
			renderers[i] = new ResultTableCellRenderer();
		}

		TableColumn tbColumn = null;
		int width = 0;
		int charNum = 0;
		for (int i = 0; i < colNames.length; i++) {
			tbColumn = columnModel.getColumn(i);
			width = tbColumn.getWidth();
			charNum = 0;

			if (i < colNames.length) {
				if (colNames[i] != null) {
					charNum = colNames[i].length();

					if (this.data != null && this.data.size() > 0) {
						// Every cell of every row is formatted through getValueAt, so cost grows
						// with rows times columns.
						for (int k = 0; k < this.data.size(); k++) {
							if (this.getValueAt(k, i) != null && this.getValueAt(k, i).toString().length() > charNum) {
								charNum = this.getValueAt(k, i).toString().length();
							}
						}
					}

					// About 10 px per character, e.g. a longest text of 12 chars gives 120 px. 40
					// chars gives 400, which is then capped at 300.
					if ((charNum * 10) > width) {
						width = charNum * 10;
					}
				}

				if (colSizes != null) {
					if (colSizes[i] > width) {
						width = colSizes[i];
					}
				}
			}

			if (width > 300) {
				width = 300;
			}

			tbColumn.setPreferredWidth(width);
		}

		for (int i = 0; i < table.getColumnCount(); i++) {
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

	/**
	 * 判断是否可编辑.
	 * 
	 * @return
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * 设置是否可编辑.
	 * 
	 * @param editable
	 */
	public void setEditable(boolean editable) {
		// Editing is forced off whenever Manager.isFree() is true. The table must be set first,
		// because its toolbar is updated.
		editable &= !Manager.isFree();
		this.editable = editable;
		table.getToolBar().enableEdit(editable);
	}

	/**
	 * 回收.
	 */
	public void recycle() {
		if (this.data != null) {
			// This clears the data vector in place, so callers still holding getData() see it
			// empty. After this the model reports zero rows and columns.
			this.data.removeAllElements();
		}

		this.data = null;
		this.colNames = null;
		this.colTypes = null;
		this.table = null;
		this.scrollPane = null;
		this.colInfos = null;
	}

	public void setColumnInfo(ColumnInfo[] colInfos) {
		this.colInfos = colInfos;
	}

	private ColumnInfo getColumnInfo(int index) {
		if (colInfos != null && colInfos.length > index) {
			return colInfos[index];
		}

		return null;
	}
}
