/*
 * Callback that passes a key code and modifiers to an indexed item.
 */
package com.lorletec.dtsql.menu;

public interface AcceleratorListener {

	void setAccelerator(int index, int keyCode, int modifiers);
}
