package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the window for the selected object type.
 */
final class OpenButtonListener implements ActionListener {

	private ObjectTypeDialog owner = null;

	/**
	 * 
	 * @param owner ObjectTypeDialog
	 */
	OpenButtonListener(ObjectTypeDialog owner) {
		super();

		this.owner = owner;
	} // of OpenButtonListener

	public final void actionPerformed(ActionEvent event) {
		// Opens the window for the chosen type; open also closes this dialog.
		owner.open();
	} // of actionPerformed

} // of class OpenButtonListener
