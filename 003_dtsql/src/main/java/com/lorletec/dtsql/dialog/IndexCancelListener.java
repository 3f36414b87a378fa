package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close the index editor window.
 */
final class IndexCancelListener implements ActionListener {

	/** The index editor window. */
	private IndexEditorFrame owner;

	/**
	 * default
	 * 
	 * @param owner IndexEditorFrame
	 */
	IndexCancelListener(IndexEditorFrame owner) {
		super();

		// The frame hidden on every action; assigned only here.
		this.owner = owner;
	} // of IndexCancelListener

	public final void actionPerformed(ActionEvent event) {
		// Hides without disposing, so the frame and its state stay in memory.
		owner.setVisible(false);
	} // of actionPerformed

} // of class IndexCancelListener
