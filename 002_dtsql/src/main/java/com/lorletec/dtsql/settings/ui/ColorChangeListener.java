/*
 * Records which colour row's Change button was pressed as the panel's selectedIndex, then opens
 * the shared colour chooser for that panel.
 */
package com.lorletec.dtsql.settings.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorChangeListener implements ActionListener
{
	private ColorSettingsPanel panel ;
	private final int index ;
/**
 * ----------- Contructor ---------- 
 * */
	ColorChangeListener(ColorSettingsPanel p , int i){panel = p ;index = i ;}

	public final void actionPerformed(ActionEvent e)
	{
		panel.selectedIndex = index ;
		ColorChooser.getInstance().showFor(panel) ;
	}
}
