package com.lorletec.dtsql.d.dialog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple action listener for the result dialog.
 * @see ResultWindow
 */
final class CancelListener implements ActionListener {
	/**
	 * The dialog.
	 */
	private ResultWindow dialog;
	
	/**
	 * Create a listener.
	 * 
	 * @param dialog The dialog.
	 */
	CancelListener(ResultWindow dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Event handling method.
	 * 
	 * @param e The event.
	 */
	public final void actionPerformed(final ActionEvent e) {
		// Wired to the Execute button. Hides the window, then runs the panel's apply.
		dialog.applyChanges();
	}
}
