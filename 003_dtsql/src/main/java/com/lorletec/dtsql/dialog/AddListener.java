/*
 * Opens the panel's alter-script dialog when the Add button fires, by making the dialog held on
 * ConstraintPanel visible.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddListener
implements ActionListener
{
	private ConstraintPanel panel;

	AddListener(ConstraintPanel pgdcp)
	{
		this.panel = pgdcp;
	}

	public final void actionPerformed(ActionEvent event)
	{
		ConstraintPanel panel = this.panel;

		panel.dialog.setVisible(true);
	}
}
