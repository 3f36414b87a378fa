package com.lorletec.dtsql.metadata.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides a {@link SystemInfoFrame}.
 */
final class CloseInfoListener implements ActionListener {
	
	/** The frame. */
	private SystemInfoFrame frame;
	
	/**
	 * Instantiates a new close info listener.
	 *
	 * @param frame the frame
	 */
	CloseInfoListener(SystemInfoFrame frame) {
		this.frame = frame;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event) {
		// The frame is only hidden; the singleton keeps its rows for the next showing.
		frame.setVisible(false);
	}
}
