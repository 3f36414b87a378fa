package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an action event to the primary action of a {@link QueryDialog}.
 */
final class ForwardActionListener implements ActionListener {
	
	/** The target. */
	private QueryDialog target;
	
	/**
	 * Instantiates a new forward action listener.
	 *
	 * @param dialog the dialog
	 */
	ForwardActionListener(QueryDialog dialog) {
		target = dialog;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event) {
		// Only delegates; every enabling, validation or error handling belongs to the dialog's
		// primary action.
		target.runPrimaryAction();
	}
}
