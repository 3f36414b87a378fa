/*
 * Builds the right-click menu for a tabbed pane and forwards each chosen item to that pane's
 * close, close-others, close-all or show-title operation. The constructor creates the items once
 * from the MENUS table. The tabbed pane given through setTabPane receives the actions. The menu is
 * shown either by showPopup or through the class's own mouse-listener callbacks.
 */
package com.lorletec.dtsql.gui.popmenu;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.log.MSG;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * 标签右键弹出菜单。
 * 
 */
public class TabPopMenu extends JPopupMenu implements ActionListener, ItemListener, MouseListener {
	private static final long serialVersionUID = -4372068482381757009L;
	public static final int INDEX_CLOSE = 0;
	public static final int INDEX_CLOSE_OTHERS = 1;
	public static final int INDEX_CLOSE_ALL = 2;

	/**
	 * Row 0 holds the item labels, which also serve as action commands, so they must stay
	 * distinct. Row 1 holds icon names by the same position; here all are null, so no item gets an
	 * icon. Row 2 lists the labels after which a separator is added, giving one separator after
	 * the close-all item.
	 */
	private static final String[][] MENUS = {{MSG.MENU_CLOSE, MSG.MENU_CLOSE_OTHERS, MSG.MENU_CLOSE_ALL,
			MSG.MENU_SHOW_TITLE}, new String[4], {MSG.MENU_CLOSE_ALL}};

	/**
	 * One item per label in row 0, kept in the same order.
	 */
	private JMenuItem[] menuItems = new JMenuItem[MENUS[0].length];
	/**
	 * Target of every menu action; it must be set with setTabPane before an item is chosen,
	 * because actionPerformed uses it without a null check.
	 */
	private DtTabbedPane tabPane = null;

	/**
	 * 创建对象。
	 */
	public TabPopMenu() {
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

			// A separator follows an item once for each time its label appears in row 2.
			if (MENUS[2] != null) {
				for (int k = 0; k < MENUS[2].length; k++) {
					if (MENUS[0][i].equals(MENUS[2][k])) {
						this.addSeparator();
					}
				}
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
		// Unlike checkForPopup, this path also requires a node to be selected in Manager before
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

		// Dispatch compares the command with each label, so the label text is what ties an item to
		// its operation.
		if (MSG.MENU_CLOSE.equals(text)) {
			tabPane.close();
		} else if (MSG.MENU_CLOSE_OTHERS.equals(text)) {
			tabPane.closeOthers();
		} else if (MSG.MENU_CLOSE_ALL.equals(text)) {
			tabPane.closeAll();
		} else if (MSG.MENU_SHOW_TITLE.equals(text)) {
			tabPane.showTitle();
		}
	}

	/**
	 * 设置拥有此菜单的主面板
	 * 
	 * @param tabPane
	 *            弹出菜单所在的标签面板
	 */
	public void setTabPane(DtTabbedPane tabPane) {
		this.tabPane = tabPane;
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
		if (menuItem == null || icon == null) {
			return;
		}
		// The path is relative: a name n becomes images/n.gif with the platform separator, and
		// ImageIcon resolves it against the working directory.
		StringBuffer imgLocation = new StringBuffer().append("images").append(File.separator).append(icon)
				.append(".gif");
		menuItem.setIcon(new ImageIcon(imgLocation.toString()));
	}

	/**
	 * 鼠标事件回调处理方法。
	 * 
	 * @param e
	 *            鼠标事件
	 */
	public void mousePressed(MouseEvent e) {
		// Press, release and click all check for a popup trigger because the platform decides on
		// which of these events isPopupTrigger is true.
		checkForPopup(e);
	}

	/**
	 * 鼠标事件回调处理方法。
	 * 
	 * @param e
	 *            鼠标事件
	 */
	public void mouseReleased(MouseEvent e) {
		checkForPopup(e);
	}

	/**
	 * 鼠标事件回调处理方法。
	 * 
	 * @param e
	 *            鼠标事件
	 */
	public void mouseClicked(MouseEvent e) {
		checkForPopup(e);
	}

	/**
	 * 鼠标事件为弹出触发时显示菜单。
	 * 
	 * @param e
	 *            鼠标事件
	 */
	private void checkForPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			Component c = e.getComponent();
			show(c, e.getX(), e.getY());
		}
	}

	/**
	 * 鼠标事件回调处理方法。
	 * 
	 * @param e
	 *            鼠标事件
	 */
	public void mouseEntered(MouseEvent e) {

	}

	/**
	 * 鼠标事件回调处理方法。
	 * 
	 * @param e
	 *            鼠标事件
	 */
	public void mouseExited(MouseEvent e) {

	}
}
