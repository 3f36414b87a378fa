/*
 * Lets the user rebind menu shortcuts using a list of menu names, a field showing the selected
 * menu's current key, and a capture field that records the next key combination pressed. Edits are
 * staged in two maps: menuMap maps a menu name to a cloned KeyObject carrying the new code and
 * mask, and keyMap maps a key string to the object holding it, which is used to detect clashes.
 * The live binding from Preferences is not changed until save() copies the staged codes into it
 * and updates the menu bar. add(), resetKey(), remove() and change() look in menuMap first and
 * fall back to the live binding, so each step sees earlier unsaved edits.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.config.KeyObject;
import com.lorletec.dtsql.config.MyKeyBinding;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.Tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class KeyPanel extends JPanel {
	private static final long serialVersionUID = 9012311217743309590L;
	private PreferencesFrame configFrame = null;
	/**
	 * keyCode and mask hold the last combination captured in newKeyField by keyPressed; add()
	 * reads these values, not the text shown in the field.
	 */
	private int keyCode = 0;
	private int mask = 0;
	/**
	 * Display text of the captured combination, rebuilt on every key press and written back to the
	 * field on release.
	 */
	private String text = null;
	private JList menuList = new JList();
	private JTextField keyField = new JTextField();
	private JTextField newKeyField = new JTextField();
	private JButton addButton = new JButton(MSG.BUTTON_APPLY);
	private JButton rmButton = new JButton(MSG.BUTTON_REMOVE);
	private JButton resetButton = new JButton(MSG.BUTTON_RESET);
	/**
	 * Maps each key string to the KeyObject that owns it; load() fills it from the live binding,
	 * and add() and resetKey() use it to find clashes.
	 */
	private TreeMap<String, KeyObject> keyMap = new TreeMap<String, KeyObject>();
	/**
	 * Maps a menu name to its staged clone; an entry here overrides the live binding until save()
	 * runs.
	 */
	private TreeMap<String, KeyObject> menuMap = new TreeMap<String, KeyObject>();

	public KeyPanel(PreferencesFrame configFrame) {
		this.configFrame = configFrame;
		initialize();
	}

	/**
	 * Uses absolute layout, so every control is placed by pixel bounds measured from x1 and y1,
	 * with y2 moving down 25 pixels per row.
	 */
	public void initialize() {
		setLayout(null);
		int width1 = 100;
		int width2 = 200;
		int height = 18;
		int x1 = 30;
		int y1 = 20;
		int x2 = x1 + 20;
		int x3 = x2 + 210;
		int y2 = 230;
		JScrollPane scrollPane = new JScrollPane(menuList);
		scrollPane.setBounds(x1, y1, 350, 200);
		menuList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		menuList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				change();
			}
		});
		JLabel keyLabel = new JLabel(MSG.LABEL_REGISTERED_KEY + " : ");
		keyLabel.setBounds(x1, y2, width1, height);
		y2 += 25;
		keyField.setBounds(x2, y2, width2, height);
		keyField.setEditable(false);
		rmButton.setBounds(x3, y2, 60, height - 2);
		rmButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				remove();
			}
		});
		resetButton.setBounds(x3 + 65, y2, 60, height - 2);
		resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				resetKey();
			}
		});
		y2 += 25;
		JLabel newKeyLabel = new JLabel(MSG.LABEL_NEW_KEY + " : ");
		newKeyLabel.setBounds(x1, y2, width1, height);
		y2 += 25;
		newKeyField.setBounds(x2, y2, width2, height);
		((AbstractDocument) newKeyField.getDocument())
				.setDocumentFilter(new UppercaseDocumentFilter());
		newKeyField.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
				StringBuffer buffer = new StringBuffer();
				// Reads the extended modifier mask. For example, holding Ctrl gives the text
				// "Ctrl" here, and pressing S with it adds the key name below to make "Ctrl + S".
				mask = e.getModifiersEx();
				String maskString = KeyEvent.getModifiersExText(mask);
				if (maskString.length() > 0) {
					buffer.append(maskString);
				}
				keyCode = e.getKeyCode();
				// a lone modifier key adds no key name of its own
				if (keyCode != KeyEvent.VK_SHIFT && keyCode != KeyEvent.VK_CONTROL
						&& keyCode != KeyEvent.VK_ALT) {
					if (maskString.length() > 0) {
						buffer.append(" + ");
					}
					String keyString = KeyEvent.getKeyText(keyCode);
					// Any key name that contains "unknown", in any letter case, is shown as the
					// single label Unknown.
					if (keyString.toLowerCase().indexOf("unknown") >= 0) {
						buffer.append("Unknown");
					} else {
						buffer.append(keyString);
					}
				}
				text = buffer.toString();
				// With no modifier held the field is not rewritten on press; keyReleased writes
				// the text instead, so a plain F5 shows as its key name.
				if (maskString.length() > 0) {
					newKeyField.setText(text == null ? "" : text);
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Overwrites whatever the typed character put into the field with the captured
				// combination text.
				newKeyField.setText(text == null ? "" : text);
			}

			@Override
			public void keyTyped(KeyEvent e) {}
		});
		addButton.setBounds(x3, y2, 60, height - 2);
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				add();
			}
		});
		add(scrollPane);
		add(keyLabel);
		add(keyField);
		add(newKeyLabel);
		add(newKeyField);
		add(scrollPane);
		add(rmButton);
		add(resetButton);
		add(addButton);
		setBounds(0, 0, 360, 300);
		// Fills the list from the live binding and empties both staging maps.
		load(Preferences.getKeyBinding());
		// The buttons start disabled because no menu is selected yet; change() enables them when a
		// row is selected.
		addButton.setEnabled(false);
		rmButton.setEnabled(false);
		resetButton.setEnabled(false);
	}

	/**
	 * menuMap is cleared but not refilled, so after a load every menu shows its live key until it
	 * is edited. keyMap is rebuilt from the binding's key map, skipping null keys, and a null
	 * binding or menu map leaves the list empty.
	 */
	private void load(MyKeyBinding keyBinding) {
		Vector data = new Vector();
		menuMap.clear();
		keyMap.clear();
		if ((keyBinding == null) || (keyBinding.getMenuMap() == null)) {
			menuList.setListData(data);
			return;
		}
		data.addAll(keyBinding.getMenuMap().keySet());
		if (keyBinding.getKeyMap().size() > 0) {
			Object[] keys = keyBinding.getKeyMap().keySet().toArray();
			for (int i = 0; i < keys.length; ++i) {
				if (keys[i] != null) {
					keyMap.put(keys[i].toString(), keyBinding.getKeyMap().get(keys[i]));
				}
			}
		}
		menuList.setListData(data);
	}

	/**
	 * Stages the captured combination for the selected menu. A combination without a modifier is
	 * refused; for example, F5 alone has empty modifier text and shows an error. A free key is
	 * staged directly. If another object holds the key, the user is asked, and on yes that holder
	 * is staged with code 0 and mask 0 before this menu takes the key. If the holder is this
	 * menu's own live object, nothing is staged and the key is only shown.
	 */
	private void add() {
		String menu = Tools.getSelectedItem(menuList);
		if (menu == null) {
			return;
		}
		if (KeyEvent.getModifiersExText(mask).length() == 0) {
			ShowMessage.showError(MSG.TEXT_ERROR_MODIFIER);
			return;
		}
		KeyObject keyObject = Preferences.getKeyBinding().getKeyObjectByMenu(menu);
		if (keyObject == null) {
			return;
		}
		String key = MyKeyBinding.getKey(keyCode, mask);
		if ((key == null) || (key.length() == 0)) {
			ShowMessage.showWarn(MSG.TEXT_WARN_KEY);
			return;
		}
		KeyObject existKeyObject = keyMap.get(key);
		if (existKeyObject == null) {
			keyObject = Preferences.getKeyBinding().getKeyObjectByMenu(menu);
			if (keyObject != null) {
				KeyObject newKeyObject = keyObject.clone();
				newKeyObject.setKeyCode(keyCode);
				newKeyObject.setMask(mask);
				// Drops this menu's previous key from keyMap so that another menu can take it
				// later without a clash.
				removeStagedKey(menu);
				keyMap.put(key, newKeyObject);
				menuMap.put(menu, newKeyObject);
				configFrame.enableSaveButton(true);
			}
		} else if (existKeyObject != keyObject) {
			int rc = ShowMessage.showErrorConfirm(MSG.TEXT_ERROR_KEY.replaceFirst("&1", key)
					.replaceFirst("&2", existKeyObject.getKey()));
			if (rc != ShowMessage.YES_OPTION) {
				return;
			}
			keyMap.remove(key);
			KeyObject newExistKeyObject = existKeyObject.clone();
			newExistKeyObject.setKeyCode(0);
			newExistKeyObject.setMask(0);
			menuMap.put(newExistKeyObject.getKey(), newExistKeyObject);
			keyObject = Preferences.getKeyBinding().getKeyObjectByMenu(menu);
			KeyObject newKeyObject = keyObject.clone();
			newKeyObject.setKeyCode(keyCode);
			newKeyObject.setMask(mask);
			removeStagedKey(menu);
			keyMap.put(key, newKeyObject);
			menuMap.put(menu, newKeyObject);
			configFrame.enableSaveButton(true);
		}
		keyField.setText(key);
	}

	/**
	 * Frees the keyMap entry of the menu's current key, whether staged or live, but only while
	 * that entry still belongs to this menu as compared through getKey(); a key since given to
	 * another menu is kept.
	 */
	private void removeStagedKey(String menu) {
		KeyObject oldKeyObject = menuMap.get(menu);
		if (oldKeyObject == null) {
			oldKeyObject = Preferences.getKeyBinding().getKeyObjectByMenu(menu);
		}
		if (oldKeyObject != null) {
			String oldKey = MyKeyBinding.getKey(oldKeyObject.getKeyCode(), oldKeyObject.getMask());
			KeyObject owner = (oldKey == null) ? null : keyMap.get(oldKey);
			if ((owner != null) && menu.equals(owner.getKey())) {
				keyMap.remove(oldKey);
			}
		}
	}

	/**
	 * Works like add() but stages the combination from the default binding instead of the captured
	 * one. Nothing happens unless the menu has both a default and a live object, and a default
	 * with an empty key stages nothing.
	 */
	private void resetKey() {
		String menu = Tools.getSelectedItem(menuList);
		if (menu == null) {
			return;
		}
		KeyObject dfKeyObject = Preferences.getDefaultKeyBinding().getKeyObjectByMenu(menu);
		KeyObject keyObject = Preferences.getKeyBinding().getKeyObjectByMenu(menu);
		if ((dfKeyObject == null) || (keyObject == null)) {
			return;
		}
		String key = MyKeyBinding.getKey(dfKeyObject.getKeyCode(), dfKeyObject.getMask());
		if ((key != null) && (key.length() > 0)) {
			KeyObject existKeyObject = keyMap.get(key);
			if (existKeyObject == null) {
				keyObject = Preferences.getKeyBinding().getKeyObjectByMenu(menu);
				if (keyObject != null) {
					KeyObject newKeyObject = keyObject.clone();
					newKeyObject.setKeyCode(dfKeyObject.getKeyCode());
					newKeyObject.setMask(dfKeyObject.getMask());
					removeStagedKey(menu);
					keyMap.put(key, newKeyObject);
					menuMap.put(menu, newKeyObject);
					configFrame.enableSaveButton(true);
				}
			} else if (existKeyObject != keyObject) {
				int rc = ShowMessage.showErrorConfirm(MSG.TEXT_ERROR_KEY.replaceFirst("&1", key)
						.replaceFirst("&2", existKeyObject.getKey()));
				if (rc == ShowMessage.YES_OPTION) {
					keyMap.remove(key);
					KeyObject newExistKeyObject = existKeyObject.clone();
					newExistKeyObject.setKeyCode(0);
					newExistKeyObject.setMask(0);
					menuMap.put(newExistKeyObject.getKey(), newExistKeyObject);
					keyObject = Preferences.getKeyBinding().getKeyObjectByMenu(menu);
					KeyObject newKeyObject = keyObject.clone();
					newKeyObject.setKeyCode(dfKeyObject.getKeyCode());
					newKeyObject.setMask(dfKeyObject.getMask());
					removeStagedKey(menu);
					keyMap.put(key, newKeyObject);
					menuMap.put(menu, newKeyObject);
					configFrame.enableSaveButton(true);
				}
			}
		}
		keyField.setText(key == null ? "" : key);
	}

	/**
	 * Unbinds the shortcut of the selected menu. It reads the staged key first, so an unsaved
	 * add() is undone here, and the saved key otherwise.
	 */
	private void remove() {
		String menu = Tools.getSelectedItem(menuList);
		if (menu == null) {
			return;
		}
		KeyObject keyObject = menuMap.get(menu);
		if (keyObject == null) {
			keyObject = Preferences.getKeyBinding().getKeyObjectByMenu(menu);
		}
		if (keyObject == null) {
			return;
		}
		// Without a current key there is nothing to unbind.
		String key = MyKeyBinding.getKey(keyObject.getKeyCode(), keyObject.getMask());
		if ((key == null) || (key.length() <= 0)) {
			return;
		}
		keyMap.remove(key);
		KeyObject newKeyObject = keyObject.clone();
		newKeyObject.setKeyCode(0);
		newKeyObject.setMask(0);
		// The clone is staged under its own getKey(), the same way add() stages a displaced
		// holder.
		menuMap.put(newKeyObject.getKey(), newKeyObject);
		keyField.setText("");
		configFrame.enableSaveButton(true);
	}

	/**
	 * Runs on each list selection change and shows the menu's staged key if there is one,
	 * otherwise its live key.
	 */
	private void change() {
		addButton.setEnabled(menuList.getSelectedIndex() >= 0);
		rmButton.setEnabled(menuList.getSelectedIndex() >= 0);
		resetButton.setEnabled(menuList.getSelectedIndex() >= 0);
		String menu = Tools.getSelectedItem(menuList);
		if (menu != null) {
			KeyObject keyObject = menuMap.get(menu);
			if (keyObject == null) {
				keyObject = Preferences.getKeyBinding().getKeyObjectByMenu(menu);
			}
			if (keyObject != null) {
				keyField.setText(MyKeyBinding.getKey(keyObject.getKeyCode(), keyObject.getMask()));
			}
		}
	}

	/**
	 * Copies each staged code and mask into the live KeyObject of the binding's menu map and
	 * updates the matching menu bar item by its menu index. Entries with no live counterpart are
	 * skipped. The binding's update() runs once after the loop, and only when something was
	 * staged; menuMap itself is left as it is.
	 */
	public void save() {
		if (menuMap.size() > 0) {
			Object[] keys = menuMap.keySet().toArray();
			KeyObject newKeyObject = null;
			KeyObject oldKeyObject = null;
			for (int i = 0; i < keys.length; ++i) {
				newKeyObject = menuMap.get(keys[i]);
				oldKeyObject = Preferences.getKeyBinding().getMenuMap().get(keys[i]);
				if ((newKeyObject == null) || (oldKeyObject == null)) {
					continue;
				}
				oldKeyObject.setKeyCode(newKeyObject.getKeyCode());
				oldKeyObject.setMask(newKeyObject.getMask());
				Manager.getMenuBar().update(oldKeyObject.getMenuIndex(), oldKeyObject.getKeyCode(),
						oldKeyObject.getMask());
			}
			Preferences.getKeyBinding().update();
		}
	}

	/**
	 * Stages the default combination of every menu that differs from the live binding, so save()
	 * applies the whole default binding.
	 */
	public void reset() {
		load(Preferences.getKeyBinding());
		// load() refilled keyMap from the live binding; it is rebuilt below from the effective
		// objects so that later clash checks see the default keys.
		keyMap.clear();
		for (int i = 0; i < menuList.getModel().getSize(); ++i) {
			String menu = menuList.getModel().getElementAt(i).toString();
			KeyObject keyObject = Preferences.getKeyBinding().getKeyObjectByMenu(menu);
			KeyObject dfKeyObject = Preferences.getDefaultKeyBinding().getKeyObjectByMenu(menu);
			if (keyObject == null) {
				continue;
			}
			// For example, with live Ctrl+S and default Ctrl+Shift+S, a clone carrying the default
			// code and mask is staged and keyMap gets the default key. Menus with no default, or
			// whose default matches, keep their live object in keyMap.
			if ((dfKeyObject != null) && ((dfKeyObject.getKeyCode() != keyObject.getKeyCode())
					|| (dfKeyObject.getMask() != keyObject.getMask()))) {
				keyObject = keyObject.clone();
				keyObject.setKeyCode(dfKeyObject.getKeyCode());
				keyObject.setMask(dfKeyObject.getMask());
				menuMap.put(menu, keyObject);
				configFrame.enableSaveButton(true);
			}
			String key = MyKeyBinding.getKey(keyObject.getKeyCode(), keyObject.getMask());
			if ((key != null) && (key.length() > 0)) {
				keyMap.put(key, keyObject);
			}
		}
	}

	/**
	 * Drops staged edits by reloading from the live binding, then clears both fields and disables
	 * the buttons.
	 */
	public void refresh() {
		load(Preferences.getKeyBinding());
		addButton.setEnabled(false);
		rmButton.setEnabled(false);
		resetButton.setEnabled(false);
		keyField.setText("");
		newKeyField.setText("");
	}

	/**
	 * Uppercases text that is inserted or replaced through the document of newKeyField.
	 */
	class UppercaseDocumentFilter extends DocumentFilter {
		@Override
		public void insertString(DocumentFilter.FilterBypass fb, int offset, String text,
				AttributeSet attr) throws BadLocationException {
			fb.insertString(offset, text.toUpperCase(), attr);
		}

		@Override
		public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text,
				AttributeSet attrs) throws BadLocationException {
			fb.replace(offset, length, text.toUpperCase(), attrs);
		}
	}
}
