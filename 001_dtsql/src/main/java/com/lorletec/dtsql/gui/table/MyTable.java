/*
 * Sets up a DtTable for SQL editor results, with the grid colour and font taken from Preferences
 * when it is built.
 */
package com.lorletec.dtsql.gui.table;

import com.lorletec.dtsql.config.Preferences;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * 用于sql编辑器结果table.
 */
public class MyTable extends DtTable {

	private static final long serialVersionUID = 1370140834646431191L;

	/**
	 * Constructor.
	 * 
	 * @param tableModel
	 */
	public MyTable(final AbstractTableModel tableModel) {

		super(tableModel);

		// Together with the next line, this limits selection to one whole row at a time.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setColumnSelectionAllowed(false);
		// 设置颜色
		setGridColor(Preferences.getColorOptions().getGridColor());

		// 设置字体
		setFont(Preferences.getFontOptions().getTableFont());
	}
}
