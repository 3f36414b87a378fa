package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.metadata.SqlHistory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Persists the SQL history and disables the button of a {@link HistoryFrame} again.
 */
final class HistoryClearListener implements ActionListener {
	
	/** The frame. */
	private HistoryFrame frame;
	
	/**
	 * Instantiates a new history clear listener.
	 *
	 * @param frame
	 *            the frame
	 */
	HistoryClearListener(HistoryFrame frame) {
		this.frame = frame;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event) {
		// Writes the history as it now stands, including every delete made since the last save.
		SqlHistory.getInstance().save();
		// Disabled again until the next delete leaves unsaved changes.
		frame.clearButton.setEnabled(false);
	}
}
