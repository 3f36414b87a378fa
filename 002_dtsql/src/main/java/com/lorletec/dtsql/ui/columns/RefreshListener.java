/*
 * Forwards each action event to the given ColumnDialog's refresh method so the dialog reloads its
 * contents.
 */
package com.lorletec.dtsql.ui.columns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener
{
	private ColumnDialog dialog = null;

	RefreshListener( ColumnDialog cd )
	{
		dialog = cd;
	}

	public final void actionPerformed( ActionEvent e )
	{
		dialog.refresh();
	}
}
