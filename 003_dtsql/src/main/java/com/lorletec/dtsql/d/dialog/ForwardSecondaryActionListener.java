package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an action event to the secondary action of a {@link QueryDialog}.
 */
final class ForwardSecondaryActionListener implements ActionListener {
	
	/** The target. */
	private QueryDialog target;
	
	/**
	 * Instantiates a new forward secondary action listener.
	 *
	 * @param dialog the dialog
	 */
	ForwardSecondaryActionListener(QueryDialog dialog) {
		target = dialog;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event) {
		// Only delegates, so the dialog's secondary action decides what happens and when.
		target.runSecondaryAction();
	}
}
