/*
 * Hides the copy-table frame when its Cancel button is pressed, without running any SQL or
 * disposing the window.
 */
package com.lorletec.dtsql.copy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener {
	private CopyTableFrame frame;
	
	CancelAction(CopyTableFrame frame) {
		this.frame = frame;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		frame.setVisible(false);
	}

}
