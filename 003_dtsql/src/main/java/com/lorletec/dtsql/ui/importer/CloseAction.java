/*
 * Hides the selection dialog it was built with when the action fires; the dialog is only made
 * invisible here, not disposed.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAction implements ActionListener
{
	private SelectionDialog dialog;
	
	CloseAction(SelectionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		SelectionDialog dialog;
		(dialog = this.dialog).setVisible(false);
	}
}
