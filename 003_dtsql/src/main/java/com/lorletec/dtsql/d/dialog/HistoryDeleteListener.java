package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.metadata.SqlHistory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes the selected row from the SQL history and from the table of a {@link HistoryFrame}.
 */
final class HistoryDeleteListener implements ActionListener {
	
	/** The frame. */
	private HistoryFrame frame;
	
	/**
	 * Instantiates a new history delete listener.
	 *
	 * @param frame
	 *            the frame
	 */
	HistoryDeleteListener(HistoryFrame frame) {
		this.frame = frame;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event) {
		// Guards against a click before the table and its model exist.
		if (frame.table == null || frame.tableModel == null || frame.tableModel.getData() == null) return;
		int rownum = frame.table.getSelectedRow();
		// History and table rows are removed by the same index in separate checks, so each list is
		// left untouched when the index falls outside it.
		if (rownum >= 0 && rownum < SqlHistory.getInstance().getEntries().size()) {
			SqlHistory.getInstance().getEntries().remove(rownum);
			// The removal lives only in memory until the save button persists it.
			frame.clearButton.setEnabled(true);
		}
		if (rownum >= 0 && rownum < frame.tableModel.getData().size()) {
			frame.tableModel.getData().remove(rownum);
			frame.tableModel.fireTableDataChanged();
			frame.table.repaint();
		}
	}
}
