/*
 * Re-resolves the session and routineBox entries of the execute dialog whenever its connection box
 * fires an action.
 */
package com.lorletec.dtsql.ui.procedure;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SchemaSelectListener implements ActionListener {
	private ExecuteFunctionFrame dialog;
	SchemaSelectListener(ExecuteFunctionFrame dialog) { this.dialog = dialog; }
	public void actionPerformed(ActionEvent ae) {

		dialog.refreshRoutines();
	} 
}
