package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Event Listener</b> Run button pressed.
 */
final class RunListener implements ActionListener {
	
	/** frame instance */
	private ImportFrame2 frame = null;
	

	RunListener(final ImportFrame2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Runs the job for whichever tab is selected.
		frame.execute2();
	}

}
