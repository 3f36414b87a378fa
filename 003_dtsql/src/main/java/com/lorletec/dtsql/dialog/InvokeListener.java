package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * invoke the rename operation
 */
final class InvokeListener implements ActionListener {

	/** the rename dialog */
	private RenameDialog owner = null;

	/**
	 * 
	 * @param owner RenameDialog
	 */
	InvokeListener(RenameDialog owner) {
		super();

		this.owner = owner;
	} // of InvokeListener

	/**
	 * Passes the button press to the dialog's apply method, which performs the rename.
	 */
	public final void actionPerformed(ActionEvent event) {
		owner.apply();
	} // of actionPerformed

} // of class InvokeListener
