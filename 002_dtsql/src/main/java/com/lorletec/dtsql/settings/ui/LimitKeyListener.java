/*
 * Calls the editor panel's validateFields on each typed character in the limit field. Press and
 * release events are ignored.
 */
package com.lorletec.dtsql.settings.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class LimitKeyListener implements KeyListener
{
	private EditorSettingsPanel panel ;
/**
 * ---------- Constructor --------------
 * */
	LimitKeyListener(EditorSettingsPanel p){ panel = p ; }

	public final void keyPressed(KeyEvent e)
	{
	}

	public final void keyReleased(KeyEvent e)
	{
	}

	public final void keyTyped(KeyEvent e)
	{
		panel.validateFields() ;
	}
}
