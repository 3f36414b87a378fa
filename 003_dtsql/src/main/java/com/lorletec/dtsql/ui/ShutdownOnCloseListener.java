/*
 * Runs MainActions.runScript when the user closes the main window; MainFrame turns off the default
 * close action, so any shutdown happens only through that call.
 */
package com.lorletec.dtsql.ui;

import com.lorletec.dtsql.actions.MainActions;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ShutdownOnCloseListener extends WindowAdapter {	
	ShutdownOnCloseListener(MainFrame owner) {}	
	public final void windowClosing(WindowEvent e) {
		MainActions.runScript();
	}	
}
