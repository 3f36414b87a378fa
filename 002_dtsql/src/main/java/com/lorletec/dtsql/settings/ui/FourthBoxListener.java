/*
 * Sends each action on the editor panel's fourth checkbox to validateFields, which marks the panel
 * changed and the dialog modified.
 */
package com.lorletec.dtsql.settings.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FourthBoxListener implements ActionListener
{
	private EditorSettingsPanel panel ;
/**
 * ---------- Constructor --------------
 * */
	FourthBoxListener(EditorSettingsPanel p){panel = p ; }

	public final void actionPerformed(ActionEvent e)
	{
		panel.validateFields() ;
	}
}
