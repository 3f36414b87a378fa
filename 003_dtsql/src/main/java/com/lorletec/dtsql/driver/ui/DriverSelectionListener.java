package com.lorletec.dtsql.driver.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The listener for when a different driver is clicked.
 */
final class DriverSelectionListener implements ListSelectionListener {
	private DriverPanel panel = null;

	/**
	 * Creates a new instance of DriverSelectionListener
	 * 
	 * @param panel
	 *            The panel this whole is sitting on.
	 */
	DriverSelectionListener(DriverPanel panel) {
		this.panel = panel;
	}

	/**
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public final void valueChanged(ListSelectionEvent e) {
		panel.refreshFields();
	}
}
