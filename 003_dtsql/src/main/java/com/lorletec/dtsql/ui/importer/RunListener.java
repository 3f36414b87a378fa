/*
 * Starts the export when the Export button is pressed by calling the frame's execute2, which hands
 * off to the panel of the selected tab.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Event Listener</b> Run button pressed.
 */
final class RunListener implements ActionListener {
	
	/** frame instance */
	private ExportDataFrame frame = null;
	

	RunListener(final ExportDataFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.execute2();
	}

}
