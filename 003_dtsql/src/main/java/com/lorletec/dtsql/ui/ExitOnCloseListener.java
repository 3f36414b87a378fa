/*
 * Ends the whole JVM with status 0 when the user closes the registration window.
 */
package com.lorletec.dtsql.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnCloseListener extends WindowAdapter {	
	ExitOnCloseListener(RegistrationFrame owner) {}	
	public final void windowClosing(WindowEvent e) {
		System.exit(0);
	}
	
}
