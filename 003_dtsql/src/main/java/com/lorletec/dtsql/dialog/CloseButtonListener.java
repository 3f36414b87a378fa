package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the object type dialog when Cancel is pressed.
 */
final class CloseButtonListener implements ActionListener {

	private ObjectTypeDialog owner = null;

	/**
	 * 
	 * @param owner ObjectTypeDialog
	 */
	CloseButtonListener(ObjectTypeDialog owner) {
		super();
		this.owner = owner;
	} // of CloseButtonListener

	public final void actionPerformed(ActionEvent event) {
		owner.close();
	} // of actionPerformed

} // of class CloseButtonListener
