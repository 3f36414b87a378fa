/*
 * Clears every check box of the given column choice panel when its button fires, and does nothing
 * while the panel has no column list built.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearAllAction implements ActionListener
{
	private ColumnChoicePanel panel;
	
	ClearAllAction(ColumnChoicePanel panel)
	{
		this.panel = panel;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		if (null != panel.checkBoxes)
		{
			for (int i = 0; i < panel.checkBoxes.length; i++)
			{
				panel.checkBoxes[i].setSelected(false);
			}
		}
	}
}
