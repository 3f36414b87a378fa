/*
 * Hides the about window it was given whenever its action fires, without disposing it, so the same
 * window can be shown again.
 */
package com.lorletec.dtsql.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutCloseListener implements ActionListener {
	
	private AboutFrame owner = null;
	
	AboutCloseListener(AboutFrame dialog) {
		owner = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		owner.setVisible(false);
	}

}
