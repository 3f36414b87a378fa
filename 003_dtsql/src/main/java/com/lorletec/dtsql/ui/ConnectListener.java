/*
 * Starts a new TrialLicenseThread for the owning registration window each time the evaluate button
 * is pressed, so the work runs off the event thread, and each repeated click starts one more
 * thread.
 */
package com.lorletec.dtsql.ui;

import com.lorletec.dtsql.thread.TrialLicenseThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectListener implements ActionListener {
	
	private RegistrationFrame owner = null;
		
	ConnectListener(RegistrationFrame owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		TrialLicenseThread t = new TrialLicenseThread(owner);
		t.start();		
	}

}
