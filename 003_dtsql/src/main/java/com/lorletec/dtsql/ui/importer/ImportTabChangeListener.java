/*
 * Passes each tab change to the frame's switchTab, except while the frame's tabListening flag is
 * false.
 */
package com.lorletec.dtsql.ui.importer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ImportTabChangeListener implements ChangeListener {
	private ImportFrame frame;

	ImportTabChangeListener(ImportFrame f) {
		frame = f;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		if (frame.tabListening) {
			frame.switchTab();
		}
	}
}
