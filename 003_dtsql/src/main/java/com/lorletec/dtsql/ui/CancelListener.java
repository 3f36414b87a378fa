/*
 * Hides the registration window when its action fires; RegistrationFrame's setVisible override
 * then shows the main workspace and starts the queue threads.
 */
package com.lorletec.dtsql.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
	
	private RegistrationFrame owner = null;
		
	CancelListener(RegistrationFrame owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		owner.setVisible(false);
	}

}
