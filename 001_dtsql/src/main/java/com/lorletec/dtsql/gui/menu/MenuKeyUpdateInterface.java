/*
 * Declares the callback used to push a changed menu key binding.
 */
package com.lorletec.dtsql.gui.menu;

public interface MenuKeyUpdateInterface {

	public void update(int menuIndex, int keyCode, int mask);
}
