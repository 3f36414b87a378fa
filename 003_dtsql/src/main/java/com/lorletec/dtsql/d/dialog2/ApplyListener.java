package com.lorletec.dtsql.d.dialog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple action listener for the result dialog.
 * @see ResultWindow
 */
final class ApplyListener implements ActionListener {
	/**
	 * The dialog.
	 */
	private ResultWindow dialog;
	
	/**
	 * Create a listener.
	 * 
	 * @param dialog The dialog.
	 */
	ApplyListener(ResultWindow dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Event handling method.
	 * 
	 * @param e The event.
	 */
	public final void actionPerformed(final ActionEvent e) {
		// Wired to the Show SQL button. Hides the window, then runs the panel's cancel.
		dialog.cancelChanges();
	}
}
