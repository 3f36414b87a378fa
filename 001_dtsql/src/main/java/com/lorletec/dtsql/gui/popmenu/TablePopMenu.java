/*
 * Builds the right-click menu of the result table and carries out each item against the editable
 * table, result panel and helper windows reached through a ResultToolBar. The constructor creates
 * every item from the MENUS table with its icon, separators and shortcut. setToolBar must supply
 * the toolbar before any item is chosen; actionPerformed then dispatches on the item label. Row
 * edits that change data (add, duplicate, delete, restore) push a TOperation onto TActions so undo
 * and redo can replay them. setEnabled lets toolbar code enable or disable items by toolbar button
 * index, translated through getIndexMap.
 */
package com.lorletec.dtsql.gui.popmenu;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.table.DatePicker;
import com.lorletec.dtsql.gui.toolbar.ResultToolBar;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.objs.TActions;
import com.lorletec.dtsql.objs.TOperation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * 运行结果显示面板的右键弹出菜单生成类。 并负责处理菜单选中操作时的响应方法。
 * 
 * @see ResultToolBar
 */
public class TablePopMenu extends JPopupMenu implements ActionListener, ItemListener {
	private static final long serialVersionUID = -4372068482381757009L;
	public static final int INDEX_TABLE_COPY = 0;
	public static final int INDEX_TABLE_COPY_HEADER = 1;
	public static final int INDEX_TABLE_SELECT_ALL = 2;
	public static final int INDEX_TABLE_SELECT_ROWS = 3;
	public static final int INDEX_TABLE_SELECT_COLUMNS = 4;
	public static final int INDEX_TABLE_INVERSE_SELECT = 5;
	public static final int INDEX_TABLE_UNDO = 6;
	public static final int INDEX_TABLE_REDO = 7;
	public static final int INDEX_TABLE_SET_NULL = 8;
	public static final int INDEX_TABLE_SET_TIMESTAMP = 9;
	public static final int INDEX_TABLE_SET_DATE = 10;
	public static final int INDEX_TABLE_SET_TIME = 11;
	public static final int INDEX_TABLE_ADD_ROW = 12;
	public static final int INDEX_TABLE_DUP_ROW = 13;
	public static final int INDEX_TABLE_DEL_ROW = 14;
	public static final int INDEX_TABLE_RESTORE_ROW = 15;
	public static final int INDEX_TABLE_EDIT_CELL = 16;
	public static final int INDEX_TABLE_EDIT_ROW = 17;
	public static final int INDEX_TABLE_SAVE = 18;
	public static final int INDEX_TABLE_REFRESH = 19;
	public static final int INDEX_SHOW_SQL = 20;
	public static final int INDEX_TABLE_EXPORT = 20;
	public static final int INDEX_TABLE_PRINT = 21;
	public static final int INDEX_TABLE_FILTER = 22;
	public static final int INDEX_TABLE_FIND = 23;
	public static final int INDEX_TABLE_SEARCH = 24;

	/**
	 * Row 0 holds the 26 item labels, which are also the action commands and must stay distinct.
	 * Row 1 holds icon names by the same position, where null means no icon. Row 2 lists the
	 * labels after which a separator is added.
	 */
	private static final String[][] MENUS = {{MSG.MENU_EDIT_COPY, MSG.MENU_EDIT_COPY_HEADER, MSG.MENU_EDIT_SELECT_ALL,
			MSG.MENU_TABLE_SELECT_ROWS, MSG.MENU_TABLE_SELECT_COLUMNS, MSG.MENU_TABLE_INVERSE_SELECT, MSG.TOOLBAR_EDIT_TIP_UNDO,
			MSG.TOOLBAR_EDIT_TIP_REDO, MSG.TOOLBAR_EDIT_SET_NULL, MSG.TOOLBAR_EDIT_SET_TIMESTAMP, MSG.TOOLBAR_EDIT_SET_DATE,
			MSG.TOOLBAR_EDIT_SET_TIME, MSG.TOOLBAR_EDIT_TIP_ADD_ROW, MSG.TOOLBAR_EDIT_TIP_DUP_ROW,
			MSG.TOOLBAR_EDIT_TIP_DEL_ROW, MSG.TOOLBAR_EDIT_TIP_RESTORE_ROW, MSG.TOOLBAR_EDIT_TIP_EDIT_CELL,
			MSG.TOOLBAR_EDIT_TIP_EDIT_ROW, MSG.TOOLBAR_EDIT_TIP_SAVE, MSG.TOOLBAR_RESULT_TIP_REFRESH, MSG.TITLE_SHOW_SQL,
			MSG.TOOLBAR_RESULT_TIP_EXPORT_RESULT, MSG.TOOLBAR_MAIN_TIP_PRINT, MSG.TOOLBAR_RESULT_TIP_FILTER,
			MSG.TOOLBAR_RESULT_TIP_FIND, MSG.TOOLBAR_RESULT_TIP_SEARCH},
			{"edit_copy", null, null, null, null, null, "edit_undo", "edit_redo", null, null, null, null, "rs_add", "rs_dup",
					"rs_del", "rs_undel", "rs_cell", "rs_row", "f_save", "rs_refresh", null, "rs_export", "print", "rs_filter",
					"edit_find", "edit_search"}, {MSG.MENU_EDIT_COPY_HEADER, MSG.TOOLBAR_EDIT_SET_TIME,
					MSG.MENU_TABLE_INVERSE_SELECT, MSG.TOOLBAR_EDIT_TIP_REDO, MSG.TOOLBAR_EDIT_TIP_RESTORE_ROW,
					MSG.TOOLBAR_EDIT_TIP_EDIT_ROW, MSG.TOOLBAR_EDIT_TIP_SAVE, MSG.TOOLBAR_EDIT_TIP_REFRESH,
					MSG.TITLE_SHOW_SQL, MSG.TOOLBAR_RESULT_TIP_FILTER}};

	/**
	 * One item per label, in MENUS[0] order; setDirectEnabled and getIndexMap address items by
	 * this position.
	 */
	private JMenuItem[] menuItems = new JMenuItem[MENUS[0].length];
	/**
	 * Owner of the table and panels that every action works on; set it with setToolBar before any
	 * item is chosen.
	 */
	private ResultToolBar toolBar = null;
	/**
	 * Built lazily by getIndexMap; maps a toolbar button index to a menu item position.
	 */
	private HashMap<Integer, Integer> indexMap = null;

	/**
	 * 创建对象。
	 */
	public TablePopMenu() {
		super("");
		addMenu();
	}

	private void addMenu() {
		for (int i = 0; i < MENUS[0].length; i++) {
			menuItems[i] = new JMenuItem(MENUS[0][i]);
			menuItems[i].setActionCommand(MENUS[0][i]);
			menuItems[i].addActionListener(this);
			setImageIcon(menuItems[i], MENUS[1][i]);
			add(menuItems[i]);

			// A separator follows an item once for each match of its label in row 2.
			if (MENUS[2] != null) {
				for (int k = 0; k < MENUS[2].length; k++) {
					if (MENUS[0][i].equals(MENUS[2][k])) {
						this.addSeparator();
					}
				}
			}

			// Shortcuts are tied to position: 0 copy Ctrl+C, 1 copy header Ctrl+Shift+C, 2 select
			// all Ctrl+A, 19 refresh F5, 24 find Ctrl+F. Reordering MENUS would attach them to
			// other items.
			if (i == 0) {
				menuItems[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
			} else if (i == 1) {
				menuItems[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
			} else if (i == 2) {
				menuItems[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
			} else if (i == 19) {
				menuItems[i].setAccelerator(KeyStroke.getKeyStroke("F5"));
			} else if (i == 24) {
				menuItems[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK));
			}
		}
	}

	/**
	 * 在指定鼠标位置弹出菜单。
	 * 
	 * @param e
	 *            鼠标事件。
	 */
	public void showPopup(MouseEvent e) {
		// Unlike a plain popup trigger, this also requires a node to be selected in Manager before
		// the menu appears.
		if (e.isPopupTrigger() && Manager.getSelectedNode() != null) {
			this.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * ItemListener事件回调方法。
	 * 
	 * @param e
	 *            ItemListener事件
	 */
	public void itemStateChanged(ItemEvent e) {

	}

	/**
	 * ActionListener事件回调方法。
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		String text = e.getActionCommand();

		if (text == null) {
			return;
		}

		// Both copy items look up an action named Copy or CopyHeader in the table's ActionMap and
		// invoke it with a fresh event whose source is the table. If no such action is registered,
		// nothing happens.
		if (MSG.MENU_EDIT_COPY.equals(text) || MSG.MENU_EDIT_COPY_HEADER.equals(text)) {
			Action copy = MSG.MENU_EDIT_COPY.equals(text) ? toolBar.getEditTable().getActionMap().get("Copy") : toolBar.getEditTable()
					.getActionMap().get("CopyHeader");
			if (copy != null) {
				ActionEvent ae = new ActionEvent(toolBar.getEditTable(), ActionEvent.ACTION_PERFORMED, "");
				copy.actionPerformed(ae);
			}
		} else if (MSG.MENU_EDIT_SELECT_ALL.equals(text)) {
			// 选中Editable表格全部
			toolBar.getEditTable().selectAll();
		} else if (MSG.MENU_TABLE_SELECT_ROWS.equals(text)) {
			// 选中Editable表格当前选中的行
			if (toolBar.getEditTable().getSelectedRowCount() > 0) {
				// Widens a row selection to whole rows by selecting every column; with 5 columns
				// the interval is 0 to 4.
				toolBar.getEditTable().setColumnSelectionInterval(0, toolBar.getEditTable().getColumnCount() - 1);
			}

		} else if (MSG.MENU_TABLE_SELECT_COLUMNS.equals(text)) {
			// 选中Editable表格当前选中的列
			if (toolBar.getEditTable().getSelectedColumnCount() > 0) {
				// Likewise turns a column selection into whole columns by selecting every row.
				toolBar.getEditTable().setRowSelectionInterval(0, toolBar.getEditTable().getRowCount() - 1);
			}
		} else if (MSG.MENU_TABLE_INVERSE_SELECT.equals(text)) {
			// 反向选择
			int[] selectedRows = toolBar.getEditTable().getSelectedRows();
			boolean selected = false;

			toolBar.getEditTable().clearSelection();

			for (int i = 0; i < toolBar.getEditTable().getRowCount(); i++) {
				selected = false;
				if (selectedRows != null) {
					for (int k = 0; k < selectedRows.length; k++) {
						if (i == selectedRows[k]) {
							selected = true;
						}
					}
				}
				if (!selected) {
					toolBar.getEditTable().addRowSelectionInterval(i, i);
				}
			}

			toolBar.getEditTable().setColumnSelectionInterval(0, toolBar.getEditTable().getColumnCount() - 1);
		} else if (MSG.TOOLBAR_RESULT_TIP_REFRESH.equals(text)) {
			// A refresh would lose unsaved edits, so the user is asked first and a No answer
			// cancels the refresh.
			if (toolBar.getEditTable().hasChanged()) {
				if (ShowMessage.showWarnConfirm(MSG.TEXT_WARN_DATA_LOST) == ShowMessage.NO_OPTION) {
					return;
				}
			}
			toolBar.getResultPanel().refresh();
		} else if (MSG.TITLE_SHOW_SQL.equals(text)) {
			// SQL面板显示SQL语句
			SQLFrame.getInstance().showSQL(null, toolBar.getResultPanel().getSQL(), null, false, false, 0, null);
		} else if (MSG.TOOLBAR_RESULT_TIP_EXPORT_RESULT.equals(text)) {
			// 导出当前运行结果
			toolBar.getResultPanel().exportData();
		} else if (MSG.TOOLBAR_MAIN_TIP_PRINT.equals(text)) {
			// 打印运行结果
			toolBar.getResultPanel().print();
		} else if (MSG.TOOLBAR_RESULT_TIP_FILTER.equals(text)) {
			// 排序过滤
			toolBar.getResultPanel().sortFilter();
		} else if (MSG.TOOLBAR_EDIT_TIP_UNDO.equals(text)) {
			// 撤消
			TActions.undo();
		} else if (MSG.TOOLBAR_EDIT_TIP_REDO.equals(text)) {
			// 恢复撤消
			TActions.redo();
		} else if (MSG.TOOLBAR_EDIT_TIP_ADD_ROW.equals(text)) {
			// 增加行
			int row = toolBar.getEditTable().addRow(toolBar.getEditTable().getRowCount());
			// Only a non-negative row was added; the undo entry records that single row with
			// action code ADD.
			if (row >= 0) {
				Vector<Integer> rowIndices = new Vector<Integer>();
				rowIndices.add(row);

				// 保存历史
				TActions.addUndo(new TOperation(rowIndices, -1, TOperation.ADD, null, null, toolBar));
			}
		} else if (MSG.TOOLBAR_EDIT_TIP_DUP_ROW.equals(text)) {
			// 复制行
			if (toolBar.getEditTable().getSelectedRowCount() <= 0) {
				ShowMessage.showError(MSG.ETB0010);
			} else {
				// dupRows returns the indices of the copies; an undo entry with action DUPLICATE
				// is recorded only when it returns at least one.
				Vector<Integer> rowIndices = toolBar.getEditTable().dupRows(toolBar.getEditTable().getSelectedRows());
				if (rowIndices != null && rowIndices.size() > 0) {
					TActions.addUndo(new TOperation(rowIndices, -1, TOperation.DUPLICATE, null, null, toolBar));
				}
			}
		} else if (MSG.TOOLBAR_EDIT_TIP_DEL_ROW.equals(text)) {
			// 删除行
			if (toolBar.getEditTable().getSelectedRowCount() <= 0) {
				ShowMessage.showError(MSG.ETB0010);
			} else {
				// The operation is created before delRows so that call can fill it with the
				// deleted data; it is pushed to the undo stack only if some row was actually
				// deleted, with action DELETE.
				TOperation op = new TOperation();
				Vector<Integer> rowIndices = toolBar.getEditTable().delRows(toolBar.getEditTable().getSelectedRows(), op);
				if (rowIndices != null && rowIndices.size() > 0) {
					op.setRowIndices(rowIndices);
					op.setAction(TOperation.DELETE);
					op.setToolBar(toolBar);
					TActions.addUndo(op);
				}
			}
		} else if (MSG.TOOLBAR_EDIT_TIP_RESTORE_ROW.equals(text)) {
			// 还原删除行
			if (toolBar.getEditTable().getSelectedRowCount() <= 0) {
				ShowMessage.showError(MSG.ETB0010);
			} else {
				// Restoring records an UNDELETE undo entry for the rows undelRows reports, and the
				// selection is cleared afterwards whether or not any row came back.
				Vector<Integer> rowIndices = toolBar.getEditTable().undelRows(toolBar.getEditTable().getSelectedRows());
				if (rowIndices != null && rowIndices.size() > 0) {
					TActions.addUndo(new TOperation(rowIndices, -1, TOperation.UNDELETE, null, null, toolBar));
				}
				toolBar.getEditTable().clearSelection();
			}
		} else if (MSG.TOOLBAR_EDIT_TIP_EDIT_CELL.equals(text)) {
			// 编辑单元格
			if (toolBar.getEditTable().getSelectedRowCount() != 1 || toolBar.getEditTable().getSelectedColumnCount() != 1) {
				// Cell editing needs exactly one selected row and exactly one selected column.
				ShowMessage.showError(MSG.ETB0030);
			} else {
				int row = toolBar.getEditTable().getSelectedRow();
				int col = toolBar.getEditTable().getSelectedColumn();
				Object cellObj = toolBar.getEditTable().getValueAt(row, col);
				// The cell frame receives the value's string form, or null for an empty cell,
				// together with its view row and column.
				String value = cellObj == null ? null : cellObj.toString();

				toolBar.getCellFrame().setValue(row, col, value);
				toolBar.getCellFrame().setVisible(true);
			}
		} else if (MSG.TOOLBAR_EDIT_TIP_EDIT_ROW.equals(text)) {
			// 编辑行
			if (toolBar.getEditTable().getSelectedRowCount() != 1) {
				ShowMessage.showError(MSG.ETB0020);
			} else {
				// The view row is clamped into 0 to data size minus one, so a value of -1 becomes
				// row 0. It is then converted to a model index before the data is read, since
				// sorting or filtering can make view and model order differ.
				int row = toolBar.getEditTable().getSelectedRow();
				if (row < 0) {
					row = 0;
				}

				if (row >= toolBar.getEditTable().getTableModel().getData().size()) {
					row = toolBar.getEditTable().getTableModel().getData().size() - 1;
				}

				Object[] values = toolBar.getEditTable().getTableModel().getData()
						.get(toolBar.getEditTable().convertRowIndexToModel(row));

				toolBar.getRowFrame().setRow(row, toolBar.getEditTable().getTableModel().getColumnNames(), values,
						toolBar.getEditTable().getTableModel().getColumnTypes());
				toolBar.getRowFrame().setVisible(true);
			}
		} else if (MSG.TOOLBAR_EDIT_TIP_SET_CELL.equals(text)) {
		} else if (MSG.TOOLBAR_EDIT_SET_NULL.equals(text)) {
			// Each set-value item requires a non-empty cell selection and hands the table to the
			// shared DatePicker with the java.sql.Types code for null, timestamp, date or time.
			if (toolBar.getEditTable().getSelectedRowCount() <= 0 || toolBar.getEditTable().getSelectedColumnCount() <= 0) {
				ShowMessage.showError(MSG.ETB0010);
			} else {
				DatePicker.getInstance().setEditTable(toolBar.getEditTable(), java.sql.Types.NULL);
			}
		} else if (MSG.TOOLBAR_EDIT_SET_TIMESTAMP.equals(text)) {
			if (toolBar.getEditTable().getSelectedRowCount() <= 0 || toolBar.getEditTable().getSelectedColumnCount() <= 0) {
				ShowMessage.showError(MSG.ETB0010);
			} else {
				DatePicker.getInstance().setEditTable(toolBar.getEditTable(), java.sql.Types.TIMESTAMP);
			}
		} else if (MSG.TOOLBAR_EDIT_SET_DATE.equals(text)) {
			if (toolBar.getEditTable().getSelectedRowCount() <= 0 || toolBar.getEditTable().getSelectedColumnCount() <= 0) {
				ShowMessage.showError(MSG.ETB0010);
			} else {
				DatePicker.getInstance().setEditTable(toolBar.getEditTable(), java.sql.Types.DATE);
			}
		} else if (MSG.TOOLBAR_EDIT_SET_TIME.equals(text)) {
			if (toolBar.getEditTable().getSelectedRowCount() <= 0 || toolBar.getEditTable().getSelectedColumnCount() <= 0) {
				ShowMessage.showError(MSG.ETB0010);
			} else {
				DatePicker.getInstance().setEditTable(toolBar.getEditTable(), java.sql.Types.TIME);
			}
		} else if (MSG.TOOLBAR_EDIT_TIP_SAVE.equals(text)) {
			// 保存修改数据
			toolBar.getEditTable().save();
		} else if (MSG.TOOLBAR_RESULT_TIP_FIND.equals(text)) {
			// 查找
			boolean found = toolBar.getEditTable().search(toolBar.getSearchField().getText(),
					toolBar.getEditTable().getSelectedRow(), toolBar.getEditTable().getSelectedColumn(), false, false);
			// Find starts from the currently selected cell using the search field text; when
			// nothing matches, the selection is cleared.
			if (!found) {
				toolBar.getEditTable().clearSelection();
			}
		} else if (MSG.TOOLBAR_RESULT_TIP_SEARCH.equals(text)) {
			// The shared search panel is pointed at this table before it is shown.
			toolBar.getSearchPanel().setTable(toolBar.getEditTable());
			toolBar.getSearchPanel().setVisible(true);
		}
	}

	/**
	 * 设置菜单是否可用。
	 * 
	 * @param toolBarIndex
	 *            按钮对应的TOOLBAR_XXX下标
	 * @param b
	 *            boolean true 可用;false 不可用
	 */
	public void setEnabled(int toolBarIndex, boolean b) {
		// A toolbar index without a mapping leaves index at -1, which setDirectEnabled ignores.
		// For example, toolbar index 1 or 13 changes nothing, while 7 enables or disables item 12,
		// add row.
		int index = -1;

		if (getIndexMap().get(toolBarIndex) != null) {
			index = getIndexMap().get(toolBarIndex);
		}
		setDirectEnabled(index, b);
	}

	/**
	 * 设置Menu是否可用
	 * 
	 * @param index
	 *            按钮下标,无需转换
	 * @param b
	 *            boolean true 可用;false 不可用
	 */
	public void setDirectEnabled(int index, boolean b) {
		// Positions outside menuItems are ignored rather than raising an error.
		if (index < 0 || index >= menuItems.length) {
			return;
		}
		menuItems[index].setEnabled(b);
	}

	// 工具栏按钮下标到菜单项下标的映射
	private HashMap<Integer, Integer> getIndexMap() {
		if (indexMap == null) {
			indexMap = new HashMap<Integer, Integer>();

			// Pairs run from toolbar index to item position: 0 refresh, 2 export, 3 print, 4
			// filter, 5 and 6 undo and redo, 7 through 12 the row and cell edits, 14 save, and 15
			// search at the last position, 25.
			indexMap.put(0, 19);
			indexMap.put(2, 21);
			indexMap.put(3, 22);
			indexMap.put(4, 23);
			indexMap.put(5, 6);
			indexMap.put(6, 7);
			indexMap.put(7, 12);
			indexMap.put(8, 13);
			indexMap.put(9, 14);
			indexMap.put(10, 15);
			indexMap.put(11, 16);
			indexMap.put(12, 17);
			indexMap.put(14, 18);
			indexMap.put(15, 25);
		}

		return indexMap;
	}

	/**
	 * 设置表格菜单的拥有者。
	 * 
	 * @param toolBar
	 *            表格的工具栏
	 */
	public void setToolBar(ResultToolBar toolBar) {
		this.toolBar = toolBar;
	}

	/**
	 * 设置菜单项图标
	 * 
	 * @param menuItem
	 *            菜单项
	 * @param icon
	 *            图标名称
	 */
	private void setImageIcon(JMenuItem menuItem, String icon) {
		// A null icon name leaves the item without an icon. Otherwise a name such as edit_copy
		// becomes images/edit_copy.gif with the platform separator, resolved relative to the
		// working directory.
		if (menuItem == null || icon == null) {
			return;
		}
		StringBuffer imgLocation = new StringBuffer().append("images").append(File.separator).append(icon).append(".gif");
		menuItem.setIcon(new ImageIcon(imgLocation.toString()));
	}

	/**
	 * Positions into SET_OPTIONS, so SET_NULL selects the set-null label and SET_TIME the set-time
	 * label.
	 */
	public static final int SET_NULL = 0;
	public static final int SET_TIMESTAMP = 1;
	public static final int SET_DATE = 2;
	public static final int SET_TIME = 3;
	/**
	 * Labels of the four set-value items, in the order of the SET_ constants.
	 */
	public static final String[] SET_OPTIONS = {MSG.TOOLBAR_EDIT_SET_NULL, MSG.TOOLBAR_EDIT_SET_TIMESTAMP,
			MSG.TOOLBAR_EDIT_SET_DATE, MSG.TOOLBAR_EDIT_SET_TIME};
}
