/*
 * Hides the message frame it was built with when its action fires, leaving the frame alive so it
 * can be shown again.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Event Listener</b> Message frame closed.
 */
final class CloseListener implements ActionListener {
	
	/** frame instance */
	private MessageFrame frame = null;
	

	CloseListener(final MessageFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.setVisible(false);
	}

}
