package com.lorletec.dtsql.config;

/**
 * One menu action and its shortcut; menuIndex is the position in SMenuDefines.texts, with -1
 * meaning not yet set.
 */
public final class KeyObject {

	private String key = null;
	private int menuIndex = -1;
	private String menuName = null;
	
	/**
	 * Both start at 0 and the setters store any value without checks; clone copies them as they
	 * are.
	 */
	private int keyCode = 0; 
	private int mask = 0;

	/**
	 * Every field starts unset: null strings, menuIndex -1, keyCode and mask 0.
	 */
	public KeyObject() {
	}
	
	public final String getKey() {
		return key;
	}
	
	public final void setKey(String value) {
		key = value;
	}
	
	public final int getKeyCode() {
		return keyCode;
	}
	
	public final void setKeyCode(int value) {
		keyCode = value;
	}

	public final int getMask() {
		return mask;
	}
	
	public final void setMask(int value) {
		mask = value;
	}

	public final int getMenuIndex() {
		return menuIndex;
	}
	
	public final void setMenuIndex(int value) {
		menuIndex = value;
	}
	
	public final void setMenuName(String name) {
		menuName = name;
	}
	
	/**
	 * Field-by-field copy; the strings are shared, which needs no extra care because they cannot
	 * change. Overrides clone without declaring Cloneable, so it never calls Object.clone.
	 */
	public final KeyObject clone() {
		KeyObject copy = new KeyObject();
		copy.key = key;
		copy.keyCode = keyCode;
		copy.mask = mask;
		copy.menuIndex = menuIndex;
		copy.menuName = menuName;
		return copy;
	}

}
