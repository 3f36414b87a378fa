package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Event Listener</b> Close button pressed, hides the frame.
 */
final class ExportCloseListener implements ActionListener {
	
	/** frame instance */
	private ExportDataFrame frame = null;
	

	ExportCloseListener(final ExportDataFrame frame) {
		this.frame = frame;
	}

	/**
	 * Hiding also lets ExportDataFrame.execute reload the pages, because it reloads only while the
	 * frame is hidden.
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Hides the frame and keeps its state for the next use.
		frame.setVisible(false);
	}

}
