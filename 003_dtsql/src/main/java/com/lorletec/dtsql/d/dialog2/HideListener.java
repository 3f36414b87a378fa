package com.lorletec.dtsql.d.dialog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A dialog action listener.
 */
final class HideListener implements ActionListener {
	/**
	 * The dialog UI.
	 */
	private SqlInputFrame frame;
	
	/**
	 * Create a listener.  
	 * 
	 * @param dialog The dialog UI.
	 */
	HideListener(SqlInputFrame dialog) {
		super();
		this.frame = dialog;
	}

	/**
	 * Event handler.
	 * 
	 * @param e The event.
	 */
	public final void actionPerformed(final ActionEvent e) {
		// Only hides the frame. The shared instance keeps its state for the next open call.
		frame.setVisible(false);
	}
}
