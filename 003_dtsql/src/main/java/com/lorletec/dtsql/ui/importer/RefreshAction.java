package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the refresh button of a SelectionDialog; it holds the dialog it acts on.
 */
final class RefreshAction implements ActionListener
{
	private SelectionDialog dialog;
	
	RefreshAction(SelectionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		SelectionDialog.access$100(dialog);
	}
}
