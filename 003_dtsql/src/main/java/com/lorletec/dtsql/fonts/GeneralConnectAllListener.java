package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to check box events.
 * 
 */
final class GeneralConnectAllListener implements ActionListener {
	
	/**
	 * General panel reference
	 */
	private GeneralSettingsPanel panel;
	
	/**
	 * Constructor
	 * 
	 * @param	p		general panel reference
	 */
	GeneralConnectAllListener(GeneralSettingsPanel p) {
		// Stored without a null check, so a null panel fails only when the check box is first
		// toggled.
		panel = p;
	}

	/**
	 * Handles the event
	 * 
	 * @param	evt	ActionEvent
 	 */
	public final void actionPerformed(ActionEvent evt) {
		// Any toggle of this check box marks the panel dirty through this call.
		panel.fixInvalidFields();
	}
    
}
