package com.lorletec.dtsql.d.dialog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple action listener for the result dialog.
 * @see ResultWindow
 */
final class CloseListener implements ActionListener {
	/**
	 * The dialog.
	 */
	private ResultWindow dialog;
	
	/**
	 * Create a listener.
	 * 
	 * @param dialog The dialog.
	 */
	CloseListener(ResultWindow dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Event handling method.
	 * 
	 * @param e The event.
	 */
	public final void actionPerformed(final ActionEvent e) {
		// Only hides the window. The panel is neither applied nor cancelled, and the window is not
		// disposed.
		dialog.setVisible(false);
	}
}
