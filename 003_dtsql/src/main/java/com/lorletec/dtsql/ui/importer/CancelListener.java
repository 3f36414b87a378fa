/*
 * Hides the import frame when its close button fires, without disposing of the frame or its
 * settings.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
	private ImportFrame frame;

	CancelListener(ImportFrame f) {
		frame = f;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		frame.setVisible(false);
	}
}
