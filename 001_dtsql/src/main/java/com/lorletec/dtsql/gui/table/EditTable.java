/*
 * Provides an editable result grid for one database table that tracks every pending insert,
 * duplicate, edit and delete until they are written back. Each row is the Object[] held in the
 * model's data vector. That same array object is the key in rowStatus, changedData and newData, so
 * tracking follows the row through sorting and filtering rather than its position. addRow,
 * dupRows, delRows, undelRows and changeRow move rows between the STATUS_ states, and save picks
 * key columns before handing the tracking maps to the session's saveTableData. reset clears the
 * tracking; recycle drops all references, after which nothing else may be called.
 */
package com.lorletec.dtsql.gui.table;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.objs.SelectColumnFrame;
import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.gui.search.SearchInfo;
import com.lorletec.dtsql.gui.toolbar.ResultToolBar;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.objs.TOperation;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.TransferHandler;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class EditTable extends DtTable {

	/**
	 * Row states stored in rowStatus; a row with no entry counts as STATUS_NONE.
	 * STATUS_CHANGED_DEL marks a deleted row that had been edited first, so undeleting it returns
	 * it to STATUS_CHANGED.
	 */
	public static final int STATUS_NONE = 0;
	public static final int STATUS_ADD = 1;
	public static final int STATUS_DUP = 2;
	public static final int STATUS_DEL = 3;
	public static final int STATUS_CHANGED = 4;
	public static final int STATUS_CHANGED_DEL = 5;

	private static final long serialVersionUID = -2562392568054889120L;
	private EditTableModel tableModel = null;
	private TableSorter tableSorter = null;
	private STreeNode tableNode = null;
	private JTable lineTable = null;//行号面板
	/**
	 * Keys are row arrays compared by identity, because Java arrays keep Object's equals and
	 * hashCode. For added and duplicated rows the value is the row array itself; for edited or
	 * deleted existing rows it is the values held before the first change.
	 */
	private HashMap<Object, Object> changedData = new HashMap<Object, Object>();//修改过的行原始记录,用于排序后还原到原始行
	/**
	 * Arrays of rows created by addRow or dupRow; contains and remove use identity, so only the
	 * exact inserted array matches.
	 */
	private Vector<Object> newData = new Vector<Object>();
	private HashMap<Object, Integer> rowStatus = new HashMap<Object, Integer>();//行状态:0-正常;1-新增;2-复制;3-删除;4-修改;5-删除但是原来是修改过的
	/**
	 * java.sql.Types code and declared size per column, set from outside; setValue does nothing
	 * until both arrays cover the target column.
	 */
	private int[] colTypes = null;
	private int[] colSizes = null;
	private SelectColumnFrame selectFrame = null;
	private ResultToolBar toolBar = null;
	/**
	 * Installed as this table's row sorter and carries the filter set by setFilterText; reset
	 * reinstalls it.
	 */
	private TableRowSorter<EditTableModel> sorter = null;
	private EditTable table = null;
	private SearchInfo searchInfo = new SearchInfo();

	/**
	 * The TableSorter's model is the data store for both this table and the TableRowSorter; the
	 * tracking methods below index its data vector directly.
	 */
	public EditTable(TableSorter table, STreeNode node) {
		super(table);
		this.tableModel = table.getTableModel();
		tableNode = node;
		tableSorter = table;
		sorter = new TableRowSorter<EditTableModel>(
				table.getTableModel());
		this.table = this;
		this.setRowSorter(sorter);
		addFocusListener(this);
		searchInfo.setSearchColEnabled(true);
		//多选
		this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.setCellSelectionEnabled(true);
		this.setGridColor(Preferences.getColorOptions().getGridColor());
		// Ctrl+Shift+C copies the selection with a header line, Ctrl+C uses the standard transfer
		// handler, and F5 reloads; any exception inside these actions is ignored.
		this.getActionMap().put("CopyHeader", new AbstractAction("Copy") {

			private static final long serialVersionUID = 1032490994164517423L;

			@Override
            public void actionPerformed(ActionEvent evt) {
				try {
					doCopy(EditTable.this.table, true);
				} catch (Exception ex) {

				}
			}
		});
		this.getActionMap().put("Copy", new AbstractAction("Copy") {

			private static final long serialVersionUID = 1032490994164517423L;

			@Override
            public void actionPerformed(ActionEvent evt) {
				try {
					doCopy(EditTable.this.table, false);
				} catch (Exception ex) {

				}
			}
		});
		this.getActionMap().put("F5", new AbstractAction("F5") {

			private static final long serialVersionUID = 1032490994164517423L;

			@Override
            public void actionPerformed(ActionEvent evt) {
				try {
					// Reloading discards pending edits, so the user is asked first when any row
					// has a status, and answering no keeps them. toolBar must have been set,
					// otherwise the refresh throws and the exception is swallowed.
					if (hasChanged()) {
						if (ShowMessage.showWarnConfirm(MSG.TEXT_WARN_DATA_LOST) == ShowMessage.NO_OPTION) {
							return;
						}
					}
					toolBar.getResultPanel().refresh();
				} catch (Exception ex) {
				}
			}
		});
		this.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK),
				"Copy");
		this.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK
						| KeyEvent.SHIFT_MASK), "CopyHeader");
		this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
		// Replace in the search panel is enabled only when Manager.isFree() returns false.
		getSearchInfo().setReplaceEnabled(!Manager.isFree());
	}

	//复制表格数据
	private static void doCopy(JTable table, boolean hasHeader) {
		// The loading frame is shown for the whole copy and hidden at the end.
		LoadingFrame.getInstance().setVisible(true);
		// With a header, the text is tab-separated: selected column headers on the first line,
		// then one line per selected view row joined by CRLF, with no line break after the last
		// row; null cells become empty fields. Example: two columns and three rows give four
		// lines.
		if (hasHeader) {
			int colCount = 0;
			int rowCount = 0;
			int[] cols = table.getSelectedColumns();
			int[] rows = table.getSelectedRows();
			StringBuffer buffer = new StringBuffer();
			colCount = 0;
			rowCount = 0;
			TableColumnModel tcm = table.getColumnModel();
			for (int col : cols) {
				if (colCount++ > 0)
					buffer.append("	");
				buffer.append(tcm.getColumn(col).getHeaderValue());
			}
			buffer.append("\r\n");
			if (cols != null && rows != null) {
				for (int row : rows) {
					colCount = 0;
					for (int col : cols) {
						if (colCount++ > 0)
							buffer.append("	");
						Object value = table.getValueAt(row, col);
						if (value == null)
							buffer.append("");
						else
							buffer.append(value.toString());
					}
					rowCount++;
					if (rowCount < rows.length)
						buffer.append("\r\n");
				}
				StringSelection selection = new StringSelection(
						buffer.toString());
				Clipboard clipboard = Toolkit.getDefaultToolkit()
						.getSystemClipboard();
				clipboard.setContents(selection, selection);

			}
		} else {
			// Without a header, the table's TransferHandler copies the selection in Swing's
			// standard format; nothing is copied when there is no handler.
			TransferHandler th = table.getTransferHandler();
			if (th != null) {

				Clipboard cb = Toolkit.getDefaultToolkit()
						.getSystemClipboard();
				th.exportToClipboard(table, cb,
						TransferHandler.COPY);

			}
		}
		LoadingFrame.getInstance().setVisible(false);
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row,
									 int column) {
		return super.prepareRenderer(renderer, row, column);
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void setLineTable(JTable table) {
		lineTable = table;
	}

	/**
	 * Keeps only the first original recorded for a row, so repeated edits or a later delete never
	 * overwrite the earlier snapshot.
	 */
	private void setChangedData(Object[] key, Object[] value) {
		if (key == null || value == null) {
			return;
		}
		if (!changedData.containsKey(key)) {
			changedData.put(key, value);
		}
	}

	private void removeChangedData(Object[] key) {
		if (key == null) {
			return;
		}
		if ((Object[]) changedData.get(key) != null) {
			changedData.remove(key);
		}
	}

	/**
	 * Returns the recorded original for a row array, which is the row itself for added or
	 * duplicated rows, or null when nothing was recorded.
	 */
	public Object[] getOriginValues(Object key) {
		if (key != null && ((Object[]) changedData.get(key)) != null) {
			return (Object[]) changedData.get(key);
		} else {
			return null;
		}
	}

	private void setRowStatus(Object[] key, int value) {
		if (key == null) {
			return;
		}
		rowStatus.put(key, value);
	}

	public int getRowStatus(Object key) {
		if (key == null) {
			return STATUS_NONE;
		}
		if (rowStatus.containsKey(key)) {
			return (rowStatus.get(key));
		} else {
			return STATUS_NONE;
		}
	}

	/**
	 * row indexes the model's data vector directly; an index outside it reports STATUS_NONE.
	 */
	public int getRowStatusByRow(int row) {
		if (tableModel == null || row < 0 || row >= tableModel.getData().size()) {
			return STATUS_NONE;
		}
		return getRowStatus(tableModel.getData().get(row));
	}

	public void removeStatus(Object[] key) {
		if (key == null) {
			return;
		}
		rowStatus.remove(key);
	}

	private void addNewData(Object[] key) {
		if (key == null) {
			return;
		}
		newData.add(key);
	}

	/**
	 * A null key counts as new.
	 */
	public boolean isNewData(Object[] key) {
		if (key == null) {
			return true;
		}
		return newData.contains(key);
	}

	private void removeNewData(Object[] key) {
		if (key == null) {
			return;
		}
		newData.remove(key);
	}

	/**
	 * Inserts a row with one null cell per column, which addRow then marks STATUS_ADD.
	 */
	public int addRow(int row) {
		Object[] values = new Object[this.getColumnCount()];
		return addRow(row, values);
	}

	/**
	 * Presetting a status stops addRow from replacing it with STATUS_ADD and from recording the
	 * row in changedData and newData.
	 */
	public int addRow(int row, Object[] values, int status) {
		setRowStatus(values, status);
		return addRow(row, values);
	}

	//增加新行
	private int addRow(int row, Object[] values) {
		if (values == null) {
			return -1;
		}
		// Rejects index 0 once the view has rows, so a new row never goes above the first row, and
		// rejects positions past the end. Example: with 5 rows, 1 to 5 are accepted while 0 or 6
		// return -1; an empty table accepts 0.
		if ((getRowCount() > 0 && row < 1)
				|| row > tableModel.getData().size()) {
			return -1;
		}
		tableModel.getData().insertElementAt(values, row);
		tableModel.fireTableRowsInserted(row, row);
		this.updateUI();
		// Only rows with no preset status become STATUS_ADD; their own array is stored as the
		// original, so isColumChanged and isAllNewData treat them as new.
		if (getRowStatus(values) == EditTable.STATUS_NONE) {
			setRowStatus(values, EditTable.STATUS_ADD);
			setChangedData(values, values);
			addNewData(values);
		}
		// The line-number table only needs one more row at its end, whatever the insert position.
		if (lineTable != null) {
			((AbstractTableModel) lineTable.getModel()).fireTableRowsInserted(
					tableModel.getData().size() - 1, tableModel.getData()
							.size() - 1);
			lineTable.updateUI();
		}
		return row;
	}

	public Vector<Integer> dupRows(int[] rows) {
		if (rows == null) {
			return null;
		}
		Vector<Integer> rowIndices = new Vector<Integer>();
		// Each duplicate inserts a row below its source and shifts later indices by one, so the
		// i-th index is offset by i; this assumes rows is ascending. Example: rows {2, 5}
		// duplicate row 2 into 3, then the old row 5 (now 6) into 7, returning [3, 7].
		for (int i = 0; i < rows.length; i++) {
			dupRow(rows[i] + i);
			rowIndices.add(rows[i] + i + 1);
		}
		return rowIndices;
	}

	//复制行
	private void dupRow(int row) {
		if (row < 0 || row >= tableModel.getData().size()) {
			return;
		}
		row++;
		Object[] values = tableModel.getData().get(row - 1);
		if (values != null) {
			// The shallow copy gives the duplicate its own array and so its own key in the
			// tracking maps. The status is set before addRow, so it stays STATUS_DUP and addRow
			// skips its bookkeeping, which is done here instead.
			Object[] newValues = new Object[values.length];
			System.arraycopy(values, 0, newValues, 0, values.length);
			setRowStatus(newValues, EditTable.STATUS_DUP);
			addRow(row, newValues);
			setChangedData(newValues, newValues);
			addNewData(newValues);
		}
	}

	public Vector<Integer> delRows(Vector<Integer> rowIndices, TOperation op) {
		if (rowIndices == null) {
			return null;
		}
		int status = EditTable.STATUS_NONE;
		// Walks from the end so that physically removing an added row does not shift indices still
		// to be visited, assuming ascending order. Rows already deleted are removed from the
		// caller's vector itself, which is then returned.
		for (int i = rowIndices.size() - 1; i >= 0; i--) {
			status = getRowStatusByRow(rowIndices.get(i));
			if (status == EditTable.STATUS_DEL
					|| status == EditTable.STATUS_CHANGED_DEL) {
				rowIndices.removeElementAt(i);
				continue;
			}
			delRow(rowIndices.get(i), op);
		}
		return rowIndices;
	}

	public Vector<Integer> delRows(int[] rows, TOperation op) {
		if (rows == null) {
			return null;
		}
		int status = EditTable.STATUS_NONE;
		Vector<Integer> rowIndices = new Vector<Integer>();
		// Same rule as above, but the returned vector is new and lists the deleted indices in
		// descending order.
		for (int i = rows.length - 1; i >= 0; i--) {
			status = getRowStatusByRow(rows[i]);
			if (status == EditTable.STATUS_DEL
					|| status == EditTable.STATUS_CHANGED_DEL) {
				continue;
			}
			delRow(rows[i], op);
			rowIndices.add(rows[i]);
		}
		return rowIndices;
	}

	//删除行:新增或复制的行直接移除并返回true,其余行只标记为删除并返回false
	private boolean delRow(int row, TOperation op) {
		if (row < 0 || row >= tableModel.getData().size()) {
			return false;
		}
		Object[] values = tableModel.getData().get(row);
		if (values == null) {
			return false;
		}
		int status = getRowStatus(values);
		// When op is given, the removed array and its status are stored in op under the row's
		// model index before the row leaves the data vector.
		if (status == EditTable.STATUS_ADD
				|| status == EditTable.STATUS_DUP) {
			removeStatus(values);
			removeChangedData(values);
			removeNewData(values);
			if (op != null) {
				op.getData().put(row, values);
				op.getStatus().put(row, status);
			}
			tableModel.getData().removeElementAt(row);
			tableModel.fireTableRowsDeleted(row, row);
			tableSorter.fireTableRowsDeleted(row, row);
			this.repaint();
			if (lineTable != null) {
				((AbstractTableModel) lineTable.getModel())
						.fireTableRowsDeleted(row, row);
				lineTable.updateUI();
			}
			return true;
		} else {
			// An edited existing row becomes STATUS_CHANGED_DEL and an untouched one STATUS_DEL;
			// both stay in the data vector.
			if (getRowStatus(values) != EditTable.STATUS_NONE) {
				setRowStatus(values, EditTable.STATUS_CHANGED_DEL);
			} else {
				setRowStatus(values, EditTable.STATUS_DEL);
			}
			if (lineTable != null) {
				lineTable.repaint();
			}
			// An edited row keeps its recorded original, while an untouched row gets a copy of its
			// current values as its original.
			Object[] originValues = getOriginValues(values);
			if (originValues == null) {
				originValues = new Object[values.length];
				System.arraycopy(values, 0, originValues, 0, values.length);
			}
			setChangedData(values,
					originValues);
			return false;
		}
	}

	public Vector<Integer> undelRows(Vector<Integer> rowIndices) {
		if (rowIndices == null) {
			return null;
		}
		Vector<Integer> rIndices = new Vector<Integer>();
		// Only rows currently marked deleted are restored, and only their indices are returned.
		for (int i = 0; i < rowIndices.size(); i++) {
			if (getRowStatusByRow(rowIndices.get(i)) == EditTable.STATUS_DEL
					|| getRowStatusByRow(rowIndices.get(i)) == EditTable.STATUS_CHANGED_DEL) {
				undelRow(rowIndices.get(i));
				rIndices.add(rowIndices.get(i));
			}
		}
		return rIndices;
	}

	public Vector<Integer> undelRows(int[] rows) {
		if (rows == null) {
			return null;
		}
		Vector<Integer> rIndices = new Vector<Integer>();
		// Same filter as above, for an index array.
		for (int i = 0; i < rows.length; i++) {
			if (getRowStatusByRow(rows[i]) == EditTable.STATUS_DEL
					|| getRowStatusByRow(rows[i]) == EditTable.STATUS_CHANGED_DEL) {
				undelRow(rows[i]);
				rIndices.add(rows[i]);
			}
		}
		return rIndices;
	}

	public void undelRow(int row) {
		if (row < 0 || row >= tableModel.getData().size()) {
			return;
		}
		Object[] values = tableModel.getData().get(row);
		if (values == null) {
			return;
		}
		int status = getRowStatus(values);
		if (status == EditTable.STATUS_CHANGED_DEL) {
			// When the recorded original is missing or is the row array itself, there is nothing
			// to revert to, so all tracking for the row is dropped. Otherwise the row returns to
			// STATUS_CHANGED with its original kept.
			if (getOriginValues(values) == null || values == getOriginValues(values)) {
				removeChangedData(values);
				removeStatus(values);
			} else {

				setRowStatus(values,
						EditTable.STATUS_CHANGED);
			}
		} else if (status == EditTable.STATUS_DEL) {
			// A plain deleted row loses its snapshot and status and counts as unchanged again.
			removeChangedData(values);
			removeStatus(values);
		}
		this.repaint();
		if (lineTable != null) {
			lineTable.repaint();
		}
	}

	//修改行
	public void changeRow(Object[] newValues,Object[] origValues) {
		// origValues is stored only on the first change, so after several edits the original still
		// holds the values from before editing began; the status is set to STATUS_CHANGED on every
		// call.
		if (getOriginValues(newValues) == null) {

			setChangedData(newValues,
					origValues);
		}
		setRowStatus(newValues, EditTable.STATUS_CHANGED);
	}

	public boolean isColumChanged(Object[] values, int col) {
		if (values == null ||  values.length <= col) {
			return false;
		}
		Object[] origValues = getOriginValues(values);

		if (origValues == null
				|| origValues.length <= col) {

			return false;
		}
		// Rows in newData are never reported as changed per column, since their original is the
		// row itself.
		if (newData.contains(values)) {
			return false;
		}
		// Example: original "A" and current "B" in this column report true; the comparison uses
		// Tools.isEqual.
		return !Tools.isEqual(values[col], origValues[col]);
	}

	public void save() {
		// Commits an open cell edit first, so its value is in the row before anything is saved.
		if (this.getCellEditor() != null) {
			this.getCellEditor().stopCellEditing();
		}
		TableInfo tinfo = (tableNode == null ? null : (TableInfo) tableNode
				.getInfo());
		Session session = NewNodeTools.getSession(tableNode);
		Vector<String> selectedColNames = new Vector<String>();
		Vector<ConstraintInfo> uniques = NodeTools.getTableUniqueInfo(session,
				tinfo);
		Vector<ColumnInfo> colInfo = NodeTools.getColumnInfo(session, tinfo);
		// When only inserts are pending, key columns are not chosen and saving proceeds with null
		// names.
		if (isAllNewData()) {
			save(null, colInfo);
			return;
		}
		// Otherwise the columns of the first unique constraint that loads with key columns are
		// used and saving proceeds without asking; a constraint that fails to load is skipped.
		if (uniques != null && uniques.size() > 0) {
			ConstraintInfo info = null;
			for (int i = 0; i < uniques.size(); i++) {
				try {
					info = NewLoader.loadConstraintInfo(session, uniques.get(i), true);
				} catch (SQLException e) {
					info = null;
				}
				if (info != null) {
					Vector<ConstraintKeyInfo> keyInfo = info
							.getConstraintKeyVec();
					if (keyInfo != null && keyInfo.size() > 0) {
						for (int k = 0; k < keyInfo.size(); k++) {
							selectedColNames.add(keyInfo.get(k)
									.getColumnName());
						}
						if (selectedColNames.size() > 0) {
							save(selectedColNames, colInfo);
							return;
						}
						break;
					}
				}
			}
		} else {
			// Without unique constraints, every column is preselected for the user.
			if (colInfo != null && colInfo.size() > 0) {
				for (int i = 0; i < colInfo.size(); i++) {
					if (colInfo.get(i) != null) {
						selectedColNames.add(colInfo.get(i).getColumnName());
					}
				}
			}
		}
		// When no usable constraint key was found, the user confirms the key columns in a
		// SelectColumnFrame, created once, given this table, and reused.
		if (selectFrame == null) {
			selectFrame = new SelectColumnFrame(colInfo, this);
		}
		selectFrame.setSelectedColumns(selectedColNames);
		selectFrame.setVisible(true);
	}

	//是否全部为新数据(没有修改或删除的原有行)
	private boolean isAllNewData() {
		// True when there is no recorded change or no table node; otherwise false as soon as a
		// tracked row is edited or deleted, so added and duplicated rows alone still count as all
		// new.
		if (changedData.size() <= 0 || tableNode == null) {
			return true;
		} else {
			Object[] keys = changedData.keySet().toArray();
			int status = STATUS_NONE;
			for (int i = 0; i < keys.length; i++) {
				if (keys[i] == null || getOriginValues(keys[i]) == null) {
					continue;
				}
				status = getRowStatus(keys[i]);
				if (status == STATUS_CHANGED || status == STATUS_DEL
						|| status == STATUS_CHANGED_DEL) {
					return false;
				}
			}
			return true;
		}
	}

	public void save(Vector<String> colNames, Vector<ColumnInfo> colInfo) {
		try {
			Session session = NewNodeTools.getSession(tableNode);
			if (session != null) {
				// Passes the tracking maps themselves; on failure the error message shows the
				// exception text in place of &1, and the stack trace is logged.
				session.getDbSubData().saveTableData(session,
						(TableInfo) tableNode.getInfo(), colNames, colInfo,
						colTypes, changedData, rowStatus, toolBar);
			}
		} catch (Exception ex) {
			ShowMessage.showError(MSG.TEXT_ERROR_SAVE_CHANGE.replaceFirst("&1",
					ex.toString()));
			MessageLogger.logStackTrace(ex);
		}

	}

	//是否有修改
	public boolean hasChanged() {
		// Any status entry counts, including added and duplicated rows.
		if (rowStatus.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public int[] getColTypes() {
		return colTypes;
	}

	public void setColTypes(int[] colTypes) {
		this.colTypes = colTypes;
	}

	public int[] getColSizes() {
		return colSizes;
	}

	public void setColSizes(int[] colSizes) {
		this.colSizes = colSizes;
	}

	public void setValue(int row, int col, int backupDataType, Date backupValue) {
		// Writes a date-like value into a cell as text in the format configured for its kind; the
		// target column's type and size must be known, or nothing happens.
		if (row >= this.getRowCount() || col >= this.getColumnCount()
				|| colTypes == null || colTypes.length <= col || colSizes == null
				|| colSizes.length <= col) {
			return;
		}
		// Types.NULL clears the cell. Any other value type outside TIMESTAMP, DATE and TIME, or a
		// target column of a type not handled below, leaves the cell unchanged.
		if (backupDataType == Types.NULL) {
			setValueAt(null, row, col);
		} else if (backupDataType == Types.TIMESTAMP) {
			// -101/-102: vendor-specific timestamp types with time zone
			if (colTypes[col] == Types.TIMESTAMP
					|| colTypes[col] == -101
					|| colTypes[col] == -102) {
				setValueAt(Tools.formatDate(Preferences.getTableDataOptions()
						.getTimestampFormat(), backupValue), row, col);
			} else if (colTypes[col] == Types.CHAR
					|| colTypes[col] == Types.VARCHAR) {
				String timestamp = Tools.formatDate(Preferences
						.getTableDataOptions().getTimestampFormat(),
						backupValue);
				// Text columns are cut to their declared size; example: a 19-character timestamp
				// written into a VARCHAR of size 10 keeps its first 10 characters.
				if (timestamp.length() > colSizes[col]) {
					setValueAt(timestamp.substring(0, colSizes[col]), row, col);
				} else {
					setValueAt(timestamp, row, col);
				}
			}
		} else if (backupDataType == Types.DATE) {
			// A DATE value may also go into a TIMESTAMP column, formatted with the date format.
			if (colTypes[col] == Types.DATE || colTypes[col] == Types.TIMESTAMP) {
				setValueAt(Tools.formatDate(Preferences.getTableDataOptions()
						.getDateFormat(), backupValue), row, col);
			} else if (colTypes[col] == Types.CHAR
					|| colTypes[col] == Types.VARCHAR) {
				String dateStr = Tools.formatDate(Preferences
						.getTableDataOptions().getDateFormat(), backupValue);
				if (dateStr.length() > colSizes[col]) {
					setValueAt(dateStr.substring(0, colSizes[col]), row, col);
				} else {
					setValueAt(dateStr, row, col);
				}
			}
		} else if (backupDataType == Types.TIME) {
			if (colTypes[col] == Types.TIME) {
				setValueAt(Tools.formatDate(Preferences.getTableDataOptions()
						.getTimeFormat(), backupValue), row, col);
			} else if (colTypes[col] == Types.CHAR
					|| colTypes[col] == Types.VARCHAR) {
				String time = Tools.formatDate(Preferences
						.getTableDataOptions().getTimeFormat(), backupValue);
				if (time.length() > colSizes[col]) {
					setValueAt(time.substring(0, colSizes[col]), row, col);
				} else {
					setValueAt(time, row, col);
				}
			}
		}
	}

	//重置表格数据
	public void reset() {
		// Drops all pending state, so hasChanged becomes false and nothing tracked remains for the
		// next save; editing is re-enabled and the sorter reinstalled.
		changedData.clear();
		newData.removeAllElements();
		rowStatus.clear();
		tableModel.setEditable(true);
		this.setRowSorter(sorter);
		if (lineTable != null) {
			lineTable.repaint();
		}
	}

	public TableSorter getTableSorter() {
		return tableSorter;
	}

	public ResultToolBar getToolBar() {
		return toolBar;
	}

	public void setToolBar(ResultToolBar toolBar) {
		this.toolBar = toolBar;
	}

	//设置过滤条件
	public void setFilterText(String text) {

		RowFilter<EditTableModel, Object> rf = null;

		try {
			rf = new RowFilter<EditTableModel, Object>() {

				@Override
                public boolean include(
						Entry<? extends EditTableModel, ? extends Object> entry) {

					// Keeps a row if any column's lowercased text contains text. text itself is
					// not lowercased, so matching ignores case only when it is already lowercase;
					// an empty text keeps every row.
					for (int i = entry.getValueCount() - 1; i >= 0; i--) {
						String filteredField = entry.getStringValue(
								i).toLowerCase();
						if (filteredField.contains(text)) {
							return true;
						}
					}
					return false;
				}
			};
		} catch (Exception e) {
			return;
		}
		sorter.setRowFilter(rf);
		this.repaint();
		if (lineTable != null) {
			lineTable.repaint();
		}
	}


	/**
	 * Releases the model and every reference, including the tracking collections, so no other
	 * method may be used afterwards.
	 */
	public void recycle() {
		if (tableModel!=null)
			tableModel.recycle();
		tableModel=null;
		tableSorter=null;
		tableNode=null;
		lineTable=null;
		changedData=null;
		newData=null;
		rowStatus=null;
		colTypes=null;
		colSizes=null;
		selectFrame=null;
		toolBar=null;
		sorter=null;
		this.table=null;
	}

	@Override
	public EditTableModel getTableModel() {
		return this.tableModel;
	}

	/**
	 * Reads the current value from the model's data vector by model row index, so it reflects
	 * edits rather than the snapshot in changedData; out-of-range indices give null.
	 */
	public Object getOrigValueAt(int row, int col) {
		Object obj = null;
		if (tableModel != null && tableModel.getData() != null
				&& tableModel.getData().size() > row
				&& tableModel.getData().get(row) != null
				&& tableModel.getData().get(row).length > col) {
			obj = tableModel.getData().get(row)[col];
		}
		return obj;
	}

	/**
	 * Falls back to Types.CHAR when column types are unknown or do not cover col.
	 */
	public int getColType(int col) {
		int type = Types.CHAR;
		if (colTypes != null && colTypes.length > col) {
			type = colTypes[col];
		}
		return type;
	}

}
