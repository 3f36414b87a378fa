/*
 * Hides the given ColumnDialog by making it invisible whenever this listener's action fires.
 */
package com.lorletec.dtsql.ui.columns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideDialogListener implements ActionListener
{
	private ColumnDialog dialog = null;

	HideDialogListener( ColumnDialog cd )
	{
		dialog = cd;
	}

	public final void actionPerformed( ActionEvent e )
	{
		dialog.setVisible( false );
	}
}
