/*
 * Holds the keyboard shortcut for each menu item, built from the static menu tables in
 * SMenuDefines. When a config reader is given, stored code and mask values override the table
 * defaults. Two maps are kept in step: menuMap finds a KeyObject by its menu path, and keyMap
 * finds it by the readable text of its key combination. toString writes the same property names
 * the constructor reads, and update pushes the current bindings to the registered
 * MenuKeyUpdateInterface listeners.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.gui.menu.MenuKeyUpdateInterface;
import com.lorletec.dtsql.gui.menu.SMenuDefines;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.event.KeyEvent;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.InputMap;

public class MyKeyBinding {
	public static final String KEY_EXEC_CURRENT_SQL = "Execute Current SQL";
	/**
	 * Suffixes appended to a menu path to form the config keys for its key code and its modifier
	 * mask.
	 */
	private static final String CODE = "->Code", MASK = "->Mask";
	
	/**
	 * Keyed by "Menu->" + heading + "->" + item text.
	 */
	private TreeMap<String, KeyObject> menuMap = new TreeMap<>();
	/**
	 * Keyed by getKey text. Two items with the same combination share one slot, and the one put
	 * later wins.
	 */
	private TreeMap<String, KeyObject> keyMap = new TreeMap<>();
	
	private Vector<InputMap> execSQLVec = new Vector<>();
	private Vector<MenuKeyUpdateInterface> keyVec = new Vector<>();
	
	public MyKeyBinding(XConfigReader configReader) {
		String menu = null;
		String key = null;
		KeyObject keyObject = null;
		
		// Without a reader only the table defaults are used. Both branches walk the texts in
		// order, and a heading index sets the menu name used for the items after it until the next
		// heading.
		if(configReader == null) {
			for(int i = 0; i < SMenuDefines.texts.length; i++) {
				if(isMenu(i)) {
					menu = SMenuDefines.texts[i];
					continue;
				}
				
				keyObject = createKey(i, menu);
				if(keyObject == null)
					continue;
				
				menuMap.put(keyObject.getKey(), keyObject);
				if((key = getKey(keyObject.getKeyCode(), keyObject.getMask())) == null)
					continue;
				keyMap.put(key, keyObject);
			}
			return;
		}
		
		for(int i = 0; i < SMenuDefines.texts.length; i++) {
			if(isMenu(i)) {
				menu = SMenuDefines.texts[i];
				continue;
			}
			
			keyObject = createKey(i, menu);
			if(keyObject == null)
				continue;
			
			menuMap.put(keyObject.getKey(), keyObject);
			// Stored values replace the defaults; a missing property keeps the table's code or
			// mask.
			keyObject.setKeyCode(
				configReader.getIntProperty(
					keyObject.getKey() + CODE, keyObject.getKeyCode()
				)
			);
			keyObject.setMask(
				configReader.getIntProperty(
					keyObject.getKey() + MASK, keyObject.getMask()
				)
			);
			if((key = getKey(keyObject.getKeyCode(), keyObject.getMask())) == null)
				continue;
			keyMap.put(key, keyObject);
		}
	}
	
	/**
	 * Returns null for an index outside texts or KEY_MENUS. A KEY_MENUS row is read as {keyCode,
	 * mask}; a null or empty row leaves the code and mask unset.
	 */
	private KeyObject createKey(int index, String menu) {
		if(
			index < 0 || index >= SMenuDefines.texts.length ||
			index >= SMenuDefines.KEY_MENUS.length
		)
			return null;
		
		KeyObject key = new KeyObject();
		key.setKey("Menu->" + menu + "->" + SMenuDefines.texts[index]);
		key.setMenuName(SMenuDefines.texts[index]);
		
		int[] codes = SMenuDefines.KEY_MENUS[index];
		key.setMenuIndex(index);
		
		if(codes == null || codes.length <= 0)
			return key;
		key.setKeyCode(codes[0]);
		key.setMask(codes[1]);
		return key;
	}
	
	/**
	 * Linear scan of INDEX_MENUS; true marks a menu heading rather than an item.
	 */
	private boolean isMenu(int index) {
		for(int i = 0; i < SMenuDefines.INDEX_MENUS.length; i++)
			if(SMenuDefines.INDEX_MENUS[i] == index)
				return true;
		return false;
	}
	
	public KeyObject getKeyObjectByMenu(String name) {
		if(name == null)
			return null;
		else
			return menuMap.get(name);
	}
	
	public KeyObject getKeyObjectByKey(String key) {
		if(key == null)
			return null;
		else
			return keyMap.get(key);
	}
	
	/**
	 * The combination previously held under this name is removed from keyMap first, so the old
	 * shortcut stops resolving. That removal takes whatever entry holds that text. An empty
	 * combination text is not added to keyMap.
	 */
	public void setKeyObject(String name, KeyObject object) {
		if(name == null || object == null)
			return;
		
		String key = null;
		
		if(menuMap.get(name) != null) {
			key = MyKeyBinding.getKey(
				menuMap.get(name).getKeyCode(), menuMap.get(name).getMask()
			);
			keyMap.remove(key);
		}
		
		menuMap.put(name, object);
		key = MyKeyBinding.getKey(object.getKeyCode(), object.getMask());
		if(key != null && key.length() > 0)
			keyMap.put(key, object);
	}

	public TreeMap<String, KeyObject> getMenuMap() {
		return menuMap;
	}

	public TreeMap<String, KeyObject> getKeyMap() {
		return keyMap;
	}
	
	public boolean isKeyAssigned(int code, int mask) {
		return keyMap.containsKey(getKey(code, mask));
	}
	
	/**
	 * Builds the text used as a keyMap key: the modifier text, then " + " and the key's text. For
	 * example, the Ctrl mask with VK_S gives "Ctrl + S" under an English locale. A bare Shift,
	 * Control or Alt key yields the modifier text alone. A key whose text contains "unknown" adds
	 * nothing after the separator, so Ctrl with such a code gives "Ctrl + ".
	 */
	public static String getKey(int keyCode, int mask) {
		StringBuffer buffer = new StringBuffer();
		String maskString = KeyEvent.getModifiersExText(mask);
		
		if(maskString.length() > 0)
			buffer.append(maskString);
		if(
			keyCode == KeyEvent.VK_SHIFT ||
			keyCode == KeyEvent.VK_CONTROL ||
			keyCode == KeyEvent.VK_ALT
		)
			return buffer.toString();
		
		if(maskString.length() > 0)
			buffer.append(" + ");
		
		String keyString = KeyEvent.getKeyText(keyCode);
		if(keyString.toLowerCase().indexOf("unknown") >= 0)
			return buffer.toString();
		else
			buffer.append(keyString);
		
		return buffer.toString();
	}
	
	/**
	 * Does nothing when there are no listeners or no items. Values are read from the shared
	 * binding in Preferences, not from this instance, and every listener gets the menu index, code
	 * and mask of each item found there.
	 */
	public void update() {
		if(keyVec.size() <= 0 || getMenuMap().size() <= 0)
			return;
		
		Object[] keys = getMenuMap().keySet().toArray();
		KeyObject keyObject = null;
		for(int i = 0; i < keys.length; i++) {
			if(
				(keyObject = Preferences.getKeyBinding().getMenuMap().get(keys[i]))
				== null
			)
				continue;
			
			for(MenuKeyUpdateInterface key: keyVec)
				key.update(keyObject.getMenuIndex(), keyObject.getKeyCode(), keyObject.getMask());
		}
	}

	public Vector<InputMap> getExecSQLVec() {
		return execSQLVec;
	}

	public Vector<MenuKeyUpdateInterface> getKeyVec() {
		return keyVec;
	}
	
	@Override
	public String toString() {
		final String BREAK = ADefines.LINE_SEPERATOR;
		// Writes one code line and one mask line per item in table order, with keys padded to 50
		// columns. It uses the object in menuMap when there is one and the table defaults
		// otherwise.
		StringBuffer buffer = new StringBuffer()
			.append("#").append(BREAK)
			.append("# Key Binding Options").append(BREAK)
			.append("#").append(BREAK);
		
		String menu = null;
		KeyObject keyObject = null;
		for(int i = 0; i < SMenuDefines.texts.length; i++) {
			if(isMenu(i)) {
				menu = SMenuDefines.texts[i];
				continue;
			}
			
			keyObject = createKey(i, menu);
			if(keyObject == null)
				continue;
			
			if(menuMap.get(keyObject.getKey()) != null)
				keyObject = menuMap.get(keyObject.getKey());
			
			buffer
				.append(Tools.getFixString(keyObject.getKey() + CODE, 50))
				.append(" = ").append(keyObject.getKeyCode()).append(BREAK);
			buffer
				.append(Tools.getFixString(keyObject.getKey() + MASK, 50))
				.append(" = ").append(keyObject.getMask()).append(BREAK);
		}
		
		return buffer.toString();
	}
}
