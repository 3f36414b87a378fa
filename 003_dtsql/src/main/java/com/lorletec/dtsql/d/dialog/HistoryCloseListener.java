package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides a {@link HistoryFrame}.
 */
final class HistoryCloseListener implements ActionListener {
	
	/** The frame. */
	private HistoryFrame frame;
	
	/**
	 * Instantiates a new history close listener.
	 *
	 * @param frame
	 *            the frame
	 */
	HistoryCloseListener(HistoryFrame frame) {
		this.frame = frame;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event) {
		frame.setVisible(false);
	}
}
