/*
 * Builds the right-click popup menu for a result table and turns each menu click into an action on
 * the table and result panel that `setResultPanel` supplies. The menu is built once in the
 * constructor from `menuConfig`, whose first row gives the labels. The second row gives the icons
 * and the third lists the labels that get a separator after them. Each item's action command is
 * its label, so `actionPerformed` dispatches by comparing the command against the same `UiStrings`
 * constants. Row edits are also handed to `CommandDispatcher`. `setCommandEnabled` maps outside
 * command numbers to item positions, so the order of the label row must stay in step with the
 * accelerator indexes and that map.
 */
package com.lorletec.dtsql.d.popup;

import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.d.toolbar.ResultPanel;
import com.lorletec.dtsql.datepicker.CalendarFrame;
import com.lorletec.dtsql.command.CommandDispatcher;
import com.lorletec.dtsql.command.CommandRequest;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * 表的右击快捷菜单.
 */
public final class TableContextMenu extends JPopupMenu implements
		ActionListener, ItemListener {

	/**
	 * Rows 0 and 1 are parallel and hold 26 entries each, so index i in both always describes the
	 * same item; a null icon means the item gets no icon.
	 */
	private static final String[][] menuConfig = {//
			{ UiStrings.copy, UiStrings.copyWithHeader, UiStrings.selectAll,
					UiStrings.selectRows, UiStrings.selectColumns,
					UiStrings.inverseSelect,
					UiStrings.editUndo,
					UiStrings.editRedo, UiStrings.editSetNull,
					UiStrings.editSetTimestamp,
					UiStrings.editSetDate, UiStrings.editSetTime,
					UiStrings.editAddRow, UiStrings.editDupRow,
					UiStrings.editDelRow, UiStrings.editRestoreRow,
					UiStrings.editEditCell, UiStrings.editEditRow,
					UiStrings.editSave, UiStrings.resultRefresh,
					UiStrings.titleShowSql, UiStrings.resultExport,
					UiStrings.toolbarPrint, UiStrings.resultFilter,
					UiStrings.resultFind,
					UiStrings.resultSearch },
			{ "edit_copy", null, null, null, null, null,
					"edit_undo", "edit_redo", null, null, null, null,
					"rs_add", "rs_dup", "rs_del",
					"rs_undel", "rs_cell", "rs_row", "f_save", "rs_refresh",
					null,
					"rs_export", "print", "rs_filter",
					"edit_find", "edit_search" },
			{ UiStrings.copyWithHeader, UiStrings.editSetTime,
					UiStrings.inverseSelect,
					UiStrings.editRedo, UiStrings.editRestoreRow,
					UiStrings.editEditRow,
					UiStrings.editSave, UiStrings.editRefresh,
					UiStrings.titleShowSql,
					UiStrings.resultFilter } };

	private static final String[] menuSpecs = new String[] {
			UiStrings.editSetNull, UiStrings.editSetTimestamp,
			UiStrings.editSetDate,
			UiStrings.editSetTime };

	/**
	 * 打开的菜单数组
	 */
	private JMenuItem[] menuItems = new JMenuItem[menuConfig[0].length];

	/**
	 * 显示结果的面板.
	 */
	private ResultPanel resultPanel = null;

	/**
	 * 存放命令下标.
	 */
	private HashMap commandIndexMap = null;

	/**
	 * 创建表的右击快捷菜单.
	 */
	public TableContextMenu() {
		// The popup gets an empty label; all items are added by `buildMenu` here, so the menu is
		// complete as soon as it is constructed.
		super("");
		buildMenu();
	}

	/**
	 * 建立菜单.
	 */
	private void buildMenu() {
		// One pass per label: create the item, route its clicks to this listener, attach an icon,
		// add it, add a separator if needed, and assign a shortcut by position.
		for (int i = 0; i < menuConfig[0].length; i++) {
			menuItems[i] = new JMenuItem(menuConfig[0][i]);
			menuItems[i].setActionCommand(menuConfig[0][i]);
			menuItems[i].addActionListener(this);
			JMenuItem menuItem = menuItems[i];
			String iconName = menuConfig[1][i];// 图标
			if (menuItem != null && iconName != null) {
				// The icon path is relative, for example "images" + separator + "rs_add" + ".gif"
				// gives images/rs_add.gif on Unix, so it resolves against the working directory.
				StringBuffer sbIconFile = new StringBuffer("images");
				sbIconFile.append(File.separator).append(iconName).append(
						".gif");
				menuItem.setIcon(new ImageIcon(sbIconFile
						.toString()));
			}
			this.add(menuItems[i]);
			// Each label is checked against every entry of the separator row, so a label listed
			// twice there would get two separators.
			if (menuConfig[2] != null) {
				for (int j = 0; j < menuConfig[2].length; j++) {
					if (menuConfig[0][i].equals(menuConfig[2][j])) {
						this.addSeparator();
					}
				}
			}
			// 设置热键
			if (i == 0) { // 拷贝数据
				// Shortcuts are chosen by index rather than label: 0 copy, 1 copy with header, 2
				// select all, 19 refresh, 24 find; inserting or moving a label shifts these.
				menuItems[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
						ActionEvent.CTRL_MASK));// 设置热键 Ctrl+C
			} else if (i == 1) { // 拷贝包括列名数据
				menuItems[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
						ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));// 设置热键
																		// Ctrl+Shift+C
			} else if (i == 2) { // 选择区域
				menuItems[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
						ActionEvent.CTRL_MASK));// 设置热键 Ctrl+A
			} else if (i == 19) { // 刷新
				menuItems[i].setAccelerator(KeyStroke.getKeyStroke("F5"));
			} else if (i == 24) { // 查找
				menuItems[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
						ActionEvent.CTRL_MASK));// 设置热键 Ctrl+F
			}
		}
	}

	/**
	 * 选择方式改变.时触发
	 */
	public final void itemStateChanged(ItemEvent e) {

	}

	/**
	 * 事件点击时触发.
	 */
	public final void actionPerformed(ActionEvent e) {
		// Every branch dereferences `resultPanel`, so `setResultPanel` must have been called
		// before the menu is used.
		String actionCmd = e.getActionCommand();
		if (actionCmd == null) {
			return;
		}
		// Both copy items reuse the table's own "Copy" or "CopyHeader" actions from its action
		// map; if the table has no such entry, nothing happens.
		if (UiStrings.copy.equals(actionCmd)
				|| UiStrings.copyWithHeader.equals(actionCmd)) {
			Action action = null;
			if (UiStrings.copy.equals(actionCmd)) {
				action = resultPanel.getTable()
						.getActionMap().get("Copy");
			} else {
				action = resultPanel.getTable()
						.getActionMap().get("CopyHeader");
			}
			if (action != null) {
				action.actionPerformed(new ActionEvent(
						resultPanel.getTable(),
						ActionEvent.ACTION_FIRST,
						""));
			}
		} else if (UiStrings.selectAll.equals(actionCmd)) {
			resultPanel.getTable().selectAll();
		} else if (UiStrings.selectRows.equals(actionCmd)) {
			// Widens the current row selection to span all columns; with no selected row, nothing
			// changes.
			if (resultPanel.getTable().getSelectedRowCount() > 0) {
				resultPanel.getTable()
						.setColumnSelectionInterval(0,
								resultPanel.getTable().getColumnCount() - 1);
			}
		} else if (UiStrings.selectColumns.equals(actionCmd)) {
			// The mirror case: selected columns are stretched over every row, but only if some
			// column is selected.
			if (resultPanel.getTable()
					.getSelectedColumnCount() > 0) {
				resultPanel.getTable().setRowSelectionInterval(0,
						resultPanel.getTable().getRowCount() - 1);
			}
		} else if (UiStrings.inverseSelect.equals(actionCmd)) {
			// The old rows are read before clearing because `clearSelection` would empty them. For
			// example, with 5 rows and rows {1,3} selected, rows 0, 2 and 4 end up selected; each
			// row is checked against every old selection.
			int[] selRows = resultPanel.getTable().getSelectedRows();
			resultPanel.getTable().clearSelection();
			for (int i = 0; i < resultPanel.getTable().getRowCount(); i++) {
				boolean bSelected = false;
				if (selRows != null) {
					for (int j = 0; j < selRows.length; j++) {
						if (i == selRows[j]) {
							bSelected = true;
						}
					}
				}
				if (!bSelected) {
					resultPanel.getTable()
							.addRowSelectionInterval(i, i);
				}
			}
			// All columns are selected afterwards so the inverted rows show as whole rows.
			resultPanel.getTable()
					.setColumnSelectionInterval(
							0,
							resultPanel.getTable().getColumnCount() - 1);
		} else if (UiStrings.resultRefresh.equals(actionCmd)) {
			// Unsaved edits would be lost by a refresh, so the user must confirm; answering NO
			// leaves the data untouched.
			if (resultPanel.getTable()
					.hasUnsavedChanges()) {
				if (Dialogs.confirm(
						UiStrings.textWarnDataLost)
						== Dialogs.NO) {
					return;
				}
			}
			resultPanel.getResultToolBar().refresh();
		} else if (UiStrings.titleShowSql.equals(actionCmd)) {
			// Shows the SQL behind the current result in the SQL input window; the other arguments
			// are passed as fixed defaults.
			SqlInputFrame.getInstance().openFull(null,
					resultPanel.getResultToolBar().getSql(),
					null, false, false, 0, null);
		} else if (UiStrings.resultExport.equals(actionCmd)) {
			resultPanel.getResultToolBar().exportResult();
		} else if (UiStrings.toolbarPrint.equals(actionCmd)) {
			resultPanel.getResultToolBar().printResult();
		} else if (UiStrings.resultFilter.equals(actionCmd)) {
			resultPanel.getResultToolBar().showFilter();
		} else if (UiStrings.editUndo.equals(actionCmd)) {// 撤销
			CommandDispatcher.undo();
		} else if (UiStrings.editRedo.equals(actionCmd)) { // 重做
			CommandDispatcher.redo();
		} else if (UiStrings.editAddRow.equals(actionCmd)) { // 增加行
			// The new row is requested at position `getRowCount()`, that is, after the last row. A
			// negative return means no row was added and nothing is recorded.
			int index = resultPanel.getTable()
					.addRow(resultPanel.getTable().getRowCount());
			if (index >= 0) {
				Vector v = new Vector();
				v.add(Integer.valueOf(index));
				// The new row's index travels in a Vector, because the dispatcher takes row lists
				// for all row commands.
				CommandRequest cmdRequest = new CommandRequest(v,
						-1,
						1, null, null, resultPanel);
				CommandDispatcher.execute(cmdRequest);
			}
		} else if (UiStrings.editDupRow.equals(actionCmd)) { // 复制行
			// Duplicating needs a selection; without one the user is warned and nothing changes.
			if (resultPanel.getTable().getSelectedRowCount() <= 0) {
				Dialogs.warn(
						UiStrings.selectRowRequired);
				return;
			}
			Vector v = resultPanel.getTable().duplicateRows(
					resultPanel.getTable().getSelectedRows());
			// Only a non-empty list of new rows is recorded, so a duplicate that produced nothing
			// leaves the dispatcher alone.
			if (v != null && v.size() > 0) {
				CommandRequest cmdRequest = new CommandRequest(v,
						-1,
						3, null, null, resultPanel);
				CommandDispatcher.execute(cmdRequest);
			}
		} else if (UiStrings.editDelRow.equals(actionCmd)) { // 删除行
			if (resultPanel.getTable().getSelectedRowCount() <= 0) {
				Dialogs.warn(
						UiStrings.selectRowRequired);
				return;
			}
			// The request is created first because `deleteRows` receives it and can fill it in;
			// the rows, command and panel are set only after a non-empty result.
			CommandRequest cmdRequest = new CommandRequest();
			Vector v = resultPanel.getTable().deleteRows(
					resultPanel.getTable().getSelectedRows(),
					cmdRequest);
			if (v != null && v.size() > 0) {
				cmdRequest.setRows(v);
				cmdRequest.setCommand(4);
				cmdRequest.setResultPanel(resultPanel);
				CommandDispatcher.execute(cmdRequest);
			}
		} else if (UiStrings.editRestoreRow.equals(actionCmd)) { // 恢复被标记删除的行
			// Restores rows from the selection, then clears the selection whether or not any row
			// came back.
			if (resultPanel.getTable().getSelectedRowCount() > 0) {
				Vector v = resultPanel.getTable()
						.undeleteRows(resultPanel.getTable().getSelectedRows());
				if (v != null && v.size() > 0) {
					CommandRequest cmdRequest = new CommandRequest(v,
							-1,
							5, null, null,
							resultPanel);
					CommandDispatcher.execute(cmdRequest);
				}
				resultPanel.getTable().clearSelection();
			} else {
				Dialogs.warn(
						UiStrings.selectRowRequired);
			}
		} else if (UiStrings.editEditCell.equals(actionCmd)) { // 编辑单元格
			// Editing a cell needs exactly one row and one column selected; the cell's current
			// value is passed as text, or null when the cell is null.
			if (resultPanel.getTable()
					.getSelectedRowCount() == 1
					&& resultPanel.getTable()
							.getSelectedColumnCount() == 1) {
				int row = resultPanel.getTable().getSelectedRow();
				int col = resultPanel.getTable().getSelectedColumn();
				Object value = resultPanel.getTable().getValueAt(row,
						col);
				String strValue = value == null ? null : value.toString();
				resultPanel.getCellEditorDialog().setCell(row, col,
						strValue);
				resultPanel.getCellEditorDialog().setVisible(true);
			} else {
				Dialogs.warn(
						UiStrings.selectOneCell);
			}
		} else if (UiStrings.editEditRow.equals(actionCmd)) { // 编辑记录
			// The selected row is clamped into the data's range before use. For example, with 3
			// data rows a selection index of 5 becomes 2, and -1 becomes 0.
			if (resultPanel.getTable()
					.getSelectedRowCount() == 1) {
				int row = resultPanel.getTable().getSelectedRow();
				if (row < 0) {
					row = 0;
				}
				if (row >= resultPanel.getTable()
						.getResultData().getRows()
						.size()) {
					row = resultPanel.getTable()
							.getResultData().getRows()
							.size() -
							1;
				}
				// The raw row array, column names and column types come from the table's result
				// data, so the row editor sees the stored values rather than rendered cells.
				Object[] tableRow = (Object[]) resultPanel.getTable()
						.getResultData().getRows()
						.get(row);
				resultPanel.getRowEditorDialog()
						.setRow(
								row,
								resultPanel.getTable()
										.getResultData().getColumnNames(),
								tableRow,
								resultPanel.getTable()
										.getResultData().getColumnTypes());
				resultPanel.getRowEditorDialog().setVisible(true);
			} else {
				Dialogs.warn(UiStrings.selectOneRow);
			}
		} else if (UiStrings.editSetCell.equals(actionCmd)) {
		} else if (UiStrings.editSetNull.equals(actionCmd)) { // 设置为null
			// The null, timestamp, date and time items all open the same `CalendarFrame` on the
			// table. They differ only in the `java.sql.Types` constant, and each needs a non-empty
			// row and column selection.
			if (resultPanel.getTable()
					.getSelectedRowCount() > 0
					&& resultPanel.getTable()
							.getSelectedColumnCount() > 0) {
				CalendarFrame.getInstance().show(resultPanel.getTable(),
						Types.NULL);

			} else {
				Dialogs.warn(
						UiStrings.selectRowRequired);
			}
		} else if (UiStrings.editSetTimestamp.equals(actionCmd)) { // 设置为timestamp
			if (resultPanel.getTable()
					.getSelectedRowCount() > 0
					&& resultPanel.getTable()
							.getSelectedColumnCount() > 0) {
				CalendarFrame.getInstance().show(resultPanel.getTable(),
						Types.TIMESTAMP);

			} else {
				Dialogs.warn(
						UiStrings.selectRowRequired);
			}
		} else if (UiStrings.editSetDate.equals(actionCmd)) { // 设置为date
			if (resultPanel.getTable()
					.getSelectedRowCount() > 0
					&& resultPanel.getTable()
							.getSelectedColumnCount() > 0) {
				CalendarFrame.getInstance().show(resultPanel.getTable(),
						Types.DATE);

			} else {
				Dialogs.warn(
						UiStrings.selectRowRequired);
			}
		} else if (UiStrings.editSetTime.equals(actionCmd)) { // 设置为time
			if (resultPanel.getTable()
					.getSelectedRowCount() > 0
					&& resultPanel.getTable()
							.getSelectedColumnCount() > 0) {
				CalendarFrame.getInstance().show(resultPanel.getTable(),
						Types.TIME);

			} else {
				Dialogs.warn(
						UiStrings.selectRowRequired);
			}
		} else if (UiStrings.editSave.equals(actionCmd)) { // 保存
			resultPanel.getTable()
					.save();
		} else if (UiStrings.resultFind.equals(actionCmd)) { // 查找下一个
			// Searches for the find field's text, starting from the selected row and column; if
			// nothing matches, the selection is cleared so no stale hit stays highlighted.
			boolean bExist = resultPanel.getTable()
					.find(
							resultPanel.getFindField()
									.getText(),
							resultPanel.getTable()
									.getSelectedRow(),
							resultPanel.getTable()
									.getSelectedColumn(), false, false);
			if (!bExist) {
				resultPanel.getTable()
						.clearSelection();
			}
		} else if (UiStrings.resultSearch.equals(actionCmd)) { // 搜索
			// The search dialog is pointed at this panel's table before it is shown, so it always
			// works on the table the menu was opened for.
			resultPanel.getSearchDialog().setTable(resultPanel.getTable());
			resultPanel.getSearchDialog().setVisible(true);
		}
	}

	/**
	 * 设置命令菜单是否允许使用.
	 * 
	 * @param commandNo
	 *            命令编号.
	 * @param enabled
	 *            是否允许.
	 */
	public final void setCommandEnabled(int commandNo, boolean enabled) {
		// Command numbers without an entry, such as 1 or 13, leave the index at -1, which
		// `setItemEnabled` ignores.
		int index = -1;
		// The int is autoboxed to an Integer, which matches the Integer keys stored in the map.
		if (getCommandIndexMap().get(commandNo) != null) {
			index = ((Integer) getCommandIndexMap().get(commandNo))
					.intValue();
		}
		setItemEnabled(index, enabled);
	}

	/**
	 * 设置指定命令项是否可用.
	 */
	public final void setItemEnabled(int itemIndex, boolean enabled) {
		// Indexes outside 0..menuItems.length-1 are silently ignored rather than throwing.
		if (itemIndex >= 0 && itemIndex < menuItems.length) {
			menuItems[itemIndex].setEnabled(enabled);
		}
	}

	/**
	 * 获取命令编号到菜单下标的映射.
	 */
	private HashMap getCommandIndexMap() {
		// The map is built lazily on first use and then reused. Each key is a command number and
		// each value is an item position, for example command 0 maps to item 19, refresh.
		if (commandIndexMap == null) {
			commandIndexMap = new HashMap();
			commandIndexMap.put(Integer.valueOf(0), //
					Integer.valueOf(19)); // 刷新
			commandIndexMap.put(Integer.valueOf(2), //
					Integer.valueOf(20)); // 输出SQL
			commandIndexMap.put(Integer.valueOf(3), //
					Integer.valueOf(21)); // 导出
			commandIndexMap.put(Integer.valueOf(4), //
					Integer.valueOf(22)); // 打印
			commandIndexMap.put(Integer.valueOf(5), //
					Integer.valueOf(6)); // 撤销
			commandIndexMap.put(Integer.valueOf(6), //
					Integer.valueOf(7)); // 重做
			commandIndexMap.put(Integer.valueOf(7), //
					Integer.valueOf(12)); // 增加行
			commandIndexMap.put(Integer.valueOf(8), //
					Integer.valueOf(13)); // 复制行
			commandIndexMap.put(Integer.valueOf(9), //
					Integer.valueOf(14)); // 删除行
			commandIndexMap.put(Integer.valueOf(10), //
					Integer.valueOf(15)); // 恢复删除行
			commandIndexMap.put(Integer.valueOf(11), //
					Integer.valueOf(16)); // 编辑单元格
			commandIndexMap.put(Integer.valueOf(12), //
					Integer.valueOf(17)); // 编辑记录
			commandIndexMap.put(Integer.valueOf(14), //
					Integer.valueOf(18)); // 保存
			commandIndexMap.put(Integer.valueOf(15), //
					Integer.valueOf(24)); // 查找
		}
		return commandIndexMap;
	}

	/**
	 * 设置要执行菜单项的结果面板.
	 */
	public final void setResultPanel(ResultPanel resultPanel) {
		// Must be called before any menu click, and again whenever the menu is reused for another
		// result panel, because every action works on this reference.
		this.resultPanel = resultPanel;
	}
}
