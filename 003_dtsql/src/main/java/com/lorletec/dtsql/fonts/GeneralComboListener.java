package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to combo box events.
 * 
 */
final class GeneralComboListener implements ActionListener {
	
	/**
	 * General panel reference
	 */
	private GeneralSettingsPanel panel;
	
	/**
	 * Constructor
	 * 
	 * @param	p	general panel reference
	 */
	GeneralComboListener(GeneralSettingsPanel p) {
		panel = p;
	}
	
	/**
	 * Handles the event
	 */
	public final void actionPerformed(ActionEvent evt) {
		// Selection changes, including those made while loading, mark the panel dirty.
		panel.fixInvalidFields();
	}
    
}
