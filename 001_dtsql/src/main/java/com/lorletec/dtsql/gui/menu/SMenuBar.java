/*
 * Builds the application's menu bar from the flat label, mnemonic, icon and enable tables of
 * SMenuDefines, and turns menu clicks into XCommand calls. The constructor sizes the item arrays,
 * then init builds each top-level menu with its items, applies default enable states, and applies
 * stored key bindings through update. The bar then adds itself to the key binding's vector so
 * later binding changes can reach update. Clicks arrive at actionPerformed, which matches on label
 * text for most items and on object identity for the object sub-items. updateRecentFiles rebuilds
 * the recent-files submenu from StatusOptions.
 */
package com.lorletec.dtsql.gui.menu;

import com.lorletec.dtsql.config.KeyObject;
import com.lorletec.dtsql.config.MyKeyBinding;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.objs.EvaluateFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class SMenuBar extends JMenuBar implements ActionListener, SMenuDefines, MenuKeyUpdateInterface {

	private static final long serialVersionUID = 7633357562934908378L;

	/**
	 * One slot per entry of INDEX_MENUS, in the same order, so menus[k] is the header built at
	 * INDEX_MENUS[k].
	 */
	private JMenu[] menus;
	/**
	 * Indexed like texts, so item i carries label texts[i]; header slots stay null, and so does
	 * any item that initMenu skips.
	 */
	private JMenuItem[] menuItems;
	/**
	 * recentFileItems has one reusable item per recent-file slot, sized from the recent-file list
	 * at construction time.
	 */
	private JMenuItem[] recentFileItems, createMenuItems, dropMenuItems, editMenuItems, viewMenuItems;

	public SMenuBar() {
		menus = new JMenu[INDEX_MENUS.length];
		menuItems = new JMenuItem[texts.length];
		recentFileItems = new JMenuItem[StatusOptions.getRecentFiles().length];
		createMenuItems = new JMenuItem[create_texts.length];
		dropMenuItems = new JMenuItem[drop_texts.length];
		editMenuItems = new JMenuItem[edit_texts.length];
		viewMenuItems = new JMenuItem[view_texts.length];
		init();
	}

	private void init() {
		// If building one menu throws, the trace is printed and that menu is left off the bar,
		// while the remaining menus are still built.
		for (int i = 0; i < INDEX_MENUS.length; i++) {
			try {
				initMenu(INDEX_MENUS[i]);
				this.add(menus[i]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Runs after every menu is built, so items never created are passed over by setEnabled's
		// null check.
		for (int i = 0; i < menuItems.length; i++) {
			setEnabled(i, enables[i]);
		}
		setMenuKeys();

		// register myself
		Preferences.getKeyBinding().getKeyVec().add(this);
	}

	/**
	 * Out-of-range indexes and items that were never created are silently ignored, so callers may
	 * pass any index.
	 */
	public void setEnabled(int index, boolean enable) {
		if (index < 0 || index >= menuItems.length || menuItems[index] == null)
			return;
		menuItems[index].setEnabled(enable);
	}

	public void reset() {
		for (int i = 0; i < menuItems.length; i++) {
			setEnabled(i, enables[i]);
		}
	}

	/**
	 * Items of a menu are the texts entries that follow its header index, up to the next header
	 * index or the end of texts. For example, if INDEX_MENUS held 0 and 10, the menu at 0 would
	 * get items 1 to 9.
	 */
	private void initMenu(int menuIndex) {
		int realMenuIndex = getMenuIndex(menuIndex);
		menus[realMenuIndex] = new JMenu(texts[menuIndex]);
		if (shortcuts[menuIndex] != ' ') {
			menus[realMenuIndex].setMnemonic(shortcuts[menuIndex]);
		}

		int i = menuIndex + 1;
		// A do-while, so the entry right after the header is always processed before the
		// next-header test runs.
		do {
			if (i == INDEX_RECENT_FILES) {
				// The recent-files entry is itself a submenu; one item per slot gets the listener,
				// but only slots holding a non-empty path are attached.
				menuItems[i] = new JMenu(texts[i]);
				String[] recentFiles = StatusOptions.getRecentFiles();
				for (int j = 0; j < recentFiles.length; j++) {
					recentFileItems[j] = new JMenuItem("");
					recentFileItems[j].addActionListener(this);
					if (recentFiles[j] != null && recentFiles[j].length() > 0) {
						recentFileItems[j].setText(recentFiles[j]);
						menuItems[i].add(recentFileItems[j]);
					}
				}
			} else {
				// item 45 is not available in the free edition
				if (Manager.isFree() && i == 45) {
					// The increment must come before continue, because continue in a do-while
					// jumps straight to the loop condition and would otherwise revisit the same
					// index forever.
					++i;
					continue;
				}
				menuItems[i] = new JMenuItem(texts[i]);
				menuItems[i].addActionListener(this);
			}
			// A blank character in shortcuts means the entry has no mnemonic.
			if (shortcuts[i] != ' ') {
				menuItems[i].setMnemonic(shortcuts[i]);
			}
			setImageIcon(menuItems[i], ICONS[i]);

			// INDEX_EXECUTE is created but not shown in the menu
			if (i != INDEX_EXECUTE) {
				menus[realMenuIndex].add(menuItems[i]);
				if (isSeperator(i)) {
					menus[realMenuIndex].addSeparator();
				}
			}

			++i;
		} while (!isMenu(i) && i < texts.length);
	}

	private void setImageIcon(JMenuItem menuItem, String icon) {
		if (menuItem == null || icon == null)
			return;

		StringBuffer imgLocation = new StringBuffer();
		// Gives a relative path such as images/<icon>.gif, resolved against the working directory
		// rather than the classpath.
		imgLocation.append("images").append(File.separator).append(icon).append(".gif");
		menuItem.setIcon(new ImageIcon(imgLocation.toString()));
	}

	/**
	 * Applies every stored menu binding once at startup; entries with a null KeyObject are
	 * skipped.
	 */
	private void setMenuKeys() {
		if (Preferences.getKeyBinding().getMenuMap().size() == 0)
			return;

		Object[] keys = Preferences.getKeyBinding().getMenuMap().keySet().toArray();
		KeyObject keyObject = null;
		for (int i = 0; i < keys.length; i++) {
			keyObject = Preferences.getKeyBinding().getMenuMap().get(keys[i]);
			if (keyObject == null)
				continue;
			update(keyObject.getMenuIndex(), keyObject.getKeyCode(), keyObject.getMask());
		}
	}

	private boolean isMenu(int index) {
		for (int i = 0; i < INDEX_MENUS.length; i++) {
			if (INDEX_MENUS[i] == index) {
				return true;
			}
		}
		return false;
	}

	private boolean isSeperator(int index) {
		for (int i = 0; i < INDEX_SEPERATORS.length; i++) {
			if (INDEX_SEPERATORS[i] == index) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Converts a texts index into its position in INDEX_MENUS; an index that is not a header falls
	 * back to 0, the first menu.
	 */
	private int getMenuIndex(int index) {
		for (int i = 0; i < INDEX_MENUS.length; i++) {
			if (INDEX_MENUS[i] == index) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String text = e.getActionCommand();
		Object obj = e.getSource();
		if (text == null || obj == null)
			return;

		// Most items are matched by their label, which a JMenuItem uses as its action command by
		// default. The first matching branch wins, so two items with the same label would both run
		// the earlier branch.
		if (text.equals(texts[1])) {
			XCommand.open();
		} else if (text.equals(texts[2])) {
			XCommand.close();
		} else if (text.equals(texts[3])) {
			XCommand.save();
		} else if (text.equals(texts[4])) {
			XCommand.saveAs();
		} else if (text.equals(getRecentFileName(0))) {
			XCommand.open(new File(getRecentFileName(0)));
		} else if (text.equals(getRecentFileName(1))) {
			XCommand.open(new File(getRecentFileName(1)));
		} else if (text.equals(getRecentFileName(2))) {
			XCommand.open(new File(getRecentFileName(2)));
		} else if (text.equals(getRecentFileName(3))) {
			XCommand.open(new File(getRecentFileName(3)));
		} else if (text.equals(getRecentFileName(4))) {
			XCommand.open(new File(getRecentFileName(4)));
		} else if (text.equals(texts[6])) {
			XCommand.export(false);
		} else if (text.equals(texts[7])) {
			XCommand.export(true);
		} else if (text.equals(texts[8])) {
			XCommand.print(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[9])) {
			XCommand.exit();
		} else if (text.equals(texts[11])) {
			XCommand.undo(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[12])) {
			XCommand.redo(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[13])) {
			XCommand.cut(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[14])) {
			XCommand.copy(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[15])) {
			XCommand.paste(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[16])) {
			XCommand.replace();
		} else if (text.equals(texts[17])) {
			XCommand.findNext();
		} else if (text.equals(texts[18])) {
			XCommand.findPrev();
		} else if (text.equals(texts[19])) {
			XCommand.gotoLine();
		} else if (text.equals(texts[20])) {
			XCommand.delete(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[21])) {
			XCommand.selectAll(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[22])) {
			XCommand.commentLines(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[23])) {
			XCommand.uncommentLines(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[24])) {
			XCommand.commentBlock(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[25])) {
			XCommand.toUpperCase(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[26])) {
			XCommand.toLowerCase(XCommand.getCurrentTextArea());
		} else if (text.equals(texts[28])) {
			XCommand.connectSelected();
		} else if (text.equals(texts[29])) {
			XCommand.connectAll();
		} else if (text.equals(texts[30])) {
			XCommand.closeConnection();
		} else if (text.equals(texts[31])) {
			XCommand.closeAllConnections();
		} else if (text.equals(texts[32])) {
			XCommand.createConnection();
		} else if (text.equals(texts[33])) {
			XCommand.editConnection();
		} else if (text.equals(texts[34])) {
			XCommand.removeConnection();
		} else if (text.equals(texts[35])) {
			XCommand.dulicateConnection();
		} else if (text.equals(texts[37])) {
			XCommand.conMoveUp();
		} else if (text.equals(texts[38])) {
			XCommand.conMoveDown();
		} else if (text.equals(texts[36])) {
			XCommand.sort();
		} else if (text.equals(texts[39])) {
			XCommand.nodeExpandSelected();
		} else if (text.equals(texts[40])) {
			XCommand.nodeExpandAll();
		} else if (text.equals(texts[41])) {
			XCommand.nodeCollapseSelected();
		} else if (text.equals(texts[42])) {
			XCommand.nodeCollapseAll();
		} else if (text.equals(texts[44])) {
			XCommand.execute();
		} else if (text.equals(texts[45])) {
			XCommand.importData();
		} else if (text.equals(texts[46])) {
			XCommand.exportData();
		} else if (text.equals(texts[47])) {
			XCommand.systemInfo();
		} else if (text.equals(texts[48])) {
			XCommand.showLogFiles();
		} else if (text.equals(texts[49])) {
			XCommand.buildSQL();
		} else if (text.equals(texts[50])) {
			XCommand.sqlHistory();
		} else if (text.equals(texts[51])) {
			XCommand.preference();
		} else if (text.equals(texts[53])) {
			XCommand.about();
		} else if (text.equals(texts[54])) {
			XCommand.help();
		} else if (text.equals(texts[55])) {
			EvaluateFrame.getInstance().setVisible(true);
		} else if (text.equals(texts[56])) {
			XCommand.checkUpdate();
		} else if (text.equals(texts[57])) {
			XCommand.license();
		} else if (text.equals(texts[58])) {
			XCommand.purchase();
		} else if (obj == createMenuItems[0]) {
			XCommand.createTable();
		} else if (obj == createMenuItems[1]) {
			XCommand.createView();
		} else if (obj == createMenuItems[2]) {
			XCommand.createIndex();
		} else if (obj == createMenuItems[3]) {
			XCommand.createTrigger();
		} else if (obj == createMenuItems[4]) {
			XCommand.createFunction();
		} else if (obj == createMenuItems[5]) {
			XCommand.createProcedure();
		} else if (obj == createMenuItems[6]) {
			XCommand.createSequence();
		} else if (obj == editMenuItems[0]) {
			XCommand.edit("Edit Table");
		} else if (obj == editMenuItems[1]) {
			XCommand.edit("Edit View");
		} else if (obj == editMenuItems[2]) {
			XCommand.edit("Edit Index");
		} else if (obj == editMenuItems[3]) {
			XCommand.edit("Edit Trigger");
		} else if (obj == editMenuItems[4]) {
			XCommand.edit("Edit Function");
		} else if (obj == editMenuItems[5]) {
			XCommand.edit("Edit Procedure");
		} else if (obj == dropMenuItems[0]) {
			XCommand.drop("Drop Table");
		} else if (obj == dropMenuItems[1]) {
			XCommand.drop("Drop View");
		} else if (obj == dropMenuItems[2]) {
			XCommand.drop("Drop Index");
		} else if (obj == dropMenuItems[3]) {
			XCommand.drop("Drop Trigger");
		} else if (obj == dropMenuItems[4]) {
			XCommand.drop("Drop Function");
		} else if (obj == dropMenuItems[5]) {
			XCommand.drop("Drop Procedure");
		} else if (obj == dropMenuItems[6]) {
			XCommand.drop("Drop Sequence");
		} else if (obj == viewMenuItems[0]) {
			XCommand.view("Table");
		} else if (obj == viewMenuItems[1]) {
			XCommand.view("View");
		} else if (obj == viewMenuItems[2]) {
			XCommand.view("Index");
		} else if (obj == viewMenuItems[3]) {
			XCommand.view("Trigger");
		} else if (obj == viewMenuItems[4]) {
			XCommand.view("Function");
		} else if (obj == viewMenuItems[5]) {
			XCommand.view("Procedure");
		}
	}

	/**
	 * Returns an empty string for an out-of-range slot or a null text, so the comparisons in
	 * actionPerformed never see null.
	 */
	private String getRecentFileName(int index) {
		if (index >= recentFileItems.length)
			return "";

		String name = "";
		if (recentFileItems[index] != null && recentFileItems[index].getText() != null) {
			name = recentFileItems[index].getText();
		}
		return name;
	}

	/**
	 * Items are reused by slot index, so the recent-file list must not be longer than it was when
	 * the bar was built. When the list is null or empty, the submenu is simply left cleared.
	 */
	public void updateRecentFiles() {
		menuItems[INDEX_RECENT_FILES].removeAll();
		String[] recentFiles = StatusOptions.getRecentFiles();
		if (recentFiles == null || recentFiles.length <= 0)
			return;

		for (int i = 0; i < recentFiles.length; i++) {
			// Empty slots keep their item but stay detached from the submenu, matching what
			// initMenu does.
			if (recentFiles[i] == null || recentFiles[i].length() <= 0)
				continue;

			recentFileItems[i].setText(recentFiles[i]);
			menuItems[INDEX_RECENT_FILES].add(recentFileItems[i]);
		}
	}

	@Override
	public void update(int menuIndex, int keyCode, int mask) {
		// Invalid indexes, items that were never created, and submenu entries such as recent files
		// cannot take an accelerator, so they are ignored.
		if (menuIndex < 0 || menuIndex >= menuItems.length || menuItems[menuIndex] == null)
			return;

		if (menuItems[menuIndex] instanceof JMenu)
			return;

		String key = MyKeyBinding.getKey(keyCode, mask);
		// When MyKeyBinding produces no key text for this code and mask, any existing accelerator
		// is removed instead of being replaced.
		if (key == null || key.length() == 0) {
			menuItems[menuIndex].setAccelerator(null);
			return;
		}

		KeyStroke ks = KeyStroke.getKeyStroke(keyCode, mask);
		menuItems[menuIndex].setAccelerator(ks);
	}
}
