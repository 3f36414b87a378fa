/*
 * Unchecks every column box of the given ColumnSelectPanel when the action fires; does nothing
 * while the panel has no columns loaded.
 */
package com.lorletec.dtsql.ui.columns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeselectAllListener implements ActionListener
{
	private ColumnSelectPanel panel = null;

	DeselectAllListener( ColumnSelectPanel cp )
	{
		panel = cp;
	}

	public final void actionPerformed( ActionEvent e )
	{
		if( panel.checkBoxes == null )
			return;
		for( int i = 0; i < panel.checkBoxes.length; i++ )
			panel.checkBoxes[i].setSelected( false );
	}
}
