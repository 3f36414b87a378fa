/*
 * Runs validateFields on every combo action event, including the one fired when loadSettings
 * selects the stored index.
 */
package com.lorletec.dtsql.settings.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LengthComboListener implements ActionListener
{
	private EditorSettingsPanel panel ;
/**
 * ---------- Constructor --------------
 * */
	LengthComboListener(EditorSettingsPanel p){ panel = p; }

	public final void actionPerformed(ActionEvent e)
	{
		panel.validateFields() ;
	}
}
