package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to button-pressed events and opens the color chooser.
 *
 */
final class ColorChangeListener implements ActionListener {

	/**
	 * Color panel reference
	 */
	private ColorSettingsPanel panel;

	/**
	 * Button index
	 */
	private final int index;
	
	/**
	 * Constructor
	 * 
	 * @param	p	color panel reference
	 * @param	i	button index 
	 */
	ColorChangeListener(ColorSettingsPanel p, int i) {
		// The index is fixed at construction and names one row of the panel.
		panel = p;
		index = i;
	}

	/**
	 * Handles the button press event
	 */
	public final void actionPerformed(ActionEvent evt) {
		// The index must be set before the chooser opens, because the chooser reads and writes the
		// color of the selected row.
		panel.selectedIndex = index;
		ColorChooserFrame.getInstance().show(panel);
	}

}
