package com.lorletec.dtsql.fonts;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Listens to number key events.
 * 
 */
final class GeneralTimeoutKeyListener implements KeyListener {
	
	/**
	 * General panel reference
	 */
	private GeneralSettingsPanel panel;

	/**
	 * Constructor
	 * 
	 * @param	p	panel reference
	 */
	GeneralTimeoutKeyListener(GeneralSettingsPanel p) {
		// Only keyTyped acts, so keys that produce no character, such as arrows, never mark the
		// panel. A null panel fails on the first typed key.
		panel = p;
	}

	/**
	 * Handles the event
	 */
	public final void keyPressed(KeyEvent evt) {
		// Do nothing
	}

	/**
	 * Handles the event
	 */
	public final void keyReleased(KeyEvent evt) {
		// Do nothing
	}

	/**
	 * Handles the event
	 */
	public final void keyTyped(KeyEvent evt) {
		// Runs on each typed character, before the field text includes it, and marks the panel
		// dirty.
		panel.fixInvalidFields();
	}
    
}
