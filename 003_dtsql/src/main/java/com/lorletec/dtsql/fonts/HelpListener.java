/*
 * Attached to LicenseFrame's purchase-labelled button, it calls the static LicenseFrame.showHelp,
 * which hands off to MainActions.openPurchasePage for every click.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener implements ActionListener {
	private LicenseFrame pointer0 = null;

	HelpListener(LicenseFrame pointer0) {
		this.pointer0 = pointer0;
	}

	public final void actionPerformed(ActionEvent event0) {
		LicenseFrame frame0 = this.pointer0;
		LicenseFrame.showHelp();
	}

}
