package com.lorletec.dtsql.d.dialog2;

import com.lorletec.dtsql.metadata.ConfigReader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A dialog action listener.
 */
final class ConfirmListener implements ActionListener {
	/**
	 * The dialog UI.
	 */
	private SqlInputFrame frame;
	
	/**
	 * Create a listener.  
	 * 
	 * @param dialog The dialog UI.
	 */
	ConfirmListener(SqlInputFrame dialog) {
		super();
		this.frame = dialog;
	}

	/**
	 * Event handler.
	 * 
	 * @param e The event.
	 */
	public final void actionPerformed(final ActionEvent e) {
		SqlInputFrame frame = this.frame;
		// Hidden before the SQL runs, so a failed run does not bring it back.
		this.frame.setVisible(false);
		String[] sqls;
		// When set, the prefix statement is passed before the user's text in the same call.
		if (frame.prefixSql == null) {
			sqls = new String[1];
			sqls[0] = frame.inputArea.getText();
		} else {
			sqls = new String[2];
			sqls[0] = frame.prefixSql;
			sqls[1] = frame.inputArea.getText();
		}
		
		// execute the SQL
		
		final boolean success = ConfigReader.executeSql(frame.connection, sqls, frame.sql, 
				null, true, false, frame.commitMode, false, frame.rowIndex);
		// Only a successful run closes the parent frame, and only openFrom sets one.
		if (success && frame.parentFrame != null) {
			frame.parentFrame.setVisible(false);
			frame.parentFrame.dispose();
		}
	}
}
