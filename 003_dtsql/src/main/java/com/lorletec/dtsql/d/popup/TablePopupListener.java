package com.lorletec.dtsql.d.popup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * 处理表的右击弹出框，必须重载 mousePressed 和 mouseReleased ,因为不同平台触发弹出菜单的事件不同.
 */
public final class TablePopupListener extends MouseAdapter {

	/**
	 * 弹出的菜单.
	 */
	private JPopupMenu popupMenu;

	/**
	 * 弹出菜单的表.
	 */
	private JTable table;

	/**
	 * 创建表的右击.
	 * 
	 * @param popupMenu
	 *            弹出的菜单.
	 * @param table
	 *            弹出菜单的表.
	 */
	public TablePopupListener(JPopupMenu popupMenu, JTable table) {
		// The menu is always shown relative to the table, at the mouse coordinates.
		super();
		this.popupMenu = popupMenu;
		this.table = table;
	}

	/**
	 * 鼠标按下时触发.
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		showPopupIfTriggered(e);
	}

	/**
	 * 鼠标释放时触发.
	 */
	@Override
	public final void mouseReleased(MouseEvent e) {
		showPopupIfTriggered(e);
	}

	/**
	 * 如果触发了，则显示.
	 * 
	 * @param e
	 *            鼠标事件.
	 */
	private void showPopupIfTriggered(MouseEvent e) {
		// Checked on both press and release because platforms differ in which of the two events
		// reports the popup trigger.
		if (e.isPopupTrigger()) {
			popupMenu.show(table, e.getX(), e.getY());
		}
	}
}
