/*
 * Reloads the function and procedure lists of the execute dialog whenever its routineBox fires an
 * action.
 */
package com.lorletec.dtsql.ui.procedure;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RoutineSelectListener implements ActionListener {
	private ExecuteFunctionFrame dialog;
	RoutineSelectListener(ExecuteFunctionFrame dialog) { this.dialog = dialog; }
	public void actionPerformed(ActionEvent ae) {

		dialog.refreshArguments();
	} 
}
