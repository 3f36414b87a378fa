package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close the dialog.
 */
final class RenameCancelListener implements ActionListener {

	/** the rename dialog */
	private RenameDialog owner = null;

	/**
	 * default
	 * 
	 * @param owner RenameDialog
	 */
	RenameCancelListener(RenameDialog owner) {
		super();

		this.owner = owner;
	} // of RenameCancelListener

	/**
	 * Hides the window first and then releases its native resources, closing the rename dialog.
	 */
	public final void actionPerformed(ActionEvent event) {
		RenameDialog _owner = owner;

		_owner.setVisible(false);
		// Unlike the index save, which only hides its frame, this releases the window. A later
		// setVisible(true) would recreate its native resources.
		_owner.dispose();
	} // of actionPerformed

} // of class RenameCancelListener
