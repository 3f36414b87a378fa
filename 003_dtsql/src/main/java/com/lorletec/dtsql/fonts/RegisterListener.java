/*
 * Hands each click of LicenseFrame's Register button to the static LicenseFrame.register, passing
 * the frame supplied at construction.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RegisterListener implements ActionListener {
	private LicenseFrame pointer0 = null;

	RegisterListener(LicenseFrame v_p0) {
		this.pointer0 = v_p0;
	}

	public final void actionPerformed(ActionEvent event0) {
		LicenseFrame.register(this.pointer0);
	}

}
