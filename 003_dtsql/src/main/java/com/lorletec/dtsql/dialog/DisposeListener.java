/*
 * Hides and then disposes the ObjectNameFrame it was built with whenever the bound action fires,
 * releasing the window's resources.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener implements ActionListener {
	private ObjectNameFrame dialog;

	DisposeListener(ObjectNameFrame d) {
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.setVisible(false);
		dialog.dispose();
	}
}
