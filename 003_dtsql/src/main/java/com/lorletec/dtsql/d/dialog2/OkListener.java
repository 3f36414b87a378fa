package com.lorletec.dtsql.d.dialog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple action listener for the result dialog.
 * @see ResultWindow
 */
final class OkListener implements ActionListener {
	/**
	 * The dialog.
	 */
	private ResultWindow dialog;
	
	/**
	 * Create a listener.
	 * 
	 * @param dialog The dialog.
	 */
	OkListener(ResultWindow dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Event handling method.
	 * 
	 * @param e The event.
	 */
	public final void actionPerformed(final ActionEvent e) {
		// Hides the window and shows the parent frame. Does nothing if there is none.
		dialog.returnToParent();
	}
}
