package com.lorletec.dtsql.driver.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener for the clear button.
 */
final class ClearFormListener implements ActionListener {

	private DriverPanel panel;

	/**
	 * Creates a new instance of ClearFormListener
	 * 
	 * @param panel
	 *            The panel we are clearing.
	 */
	ClearFormListener(DriverPanel panel) {
		this.panel = panel;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e) {
		panel.resetForm();
	}
}
