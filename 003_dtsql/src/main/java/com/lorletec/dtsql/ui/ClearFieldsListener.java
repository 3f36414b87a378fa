/*
 * Opens the purchase page through MainActions when the registration window's purchase button is
 * pressed; it uses no state from the owner.
 */
package com.lorletec.dtsql.ui;

import com.lorletec.dtsql.actions.MainActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearFieldsListener implements ActionListener {
	
	private RegistrationFrame owner = null;
		
	ClearFieldsListener(RegistrationFrame owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {		
		MainActions.openPurchasePage();		
	}

}
