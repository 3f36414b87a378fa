package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the Export button of a SelectionDialog; it holds the dialog it acts on.
 */
final class ExportScriptAction implements ActionListener
{
	private SelectionDialog dialog;
	
	ExportScriptAction(SelectionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * All the work is in SelectionDialog.exportScript; this listener only passes the event on.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		dialog.exportScript();
	}
}
