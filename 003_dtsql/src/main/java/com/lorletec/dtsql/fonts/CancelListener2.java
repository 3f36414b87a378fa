/*
 * Hides the given LicenseFrame on any action event; LicenseFrame attaches it to its
 * UiStrings.buttonClose button, so that button only hides the frame.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener2 implements ActionListener {
	private LicenseFrame pointer0 = null;

	CancelListener2(LicenseFrame pointer0) {
		this.pointer0 = pointer0;
	}

	public final void actionPerformed(ActionEvent event0) {
		this.pointer0.setVisible(false);
	}

}
