/*
 * Hides the execute dialog without disposing it, so the one shared instance keeps its selections
 * for the next showing.
 */
package com.lorletec.dtsql.ui.procedure;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close処理
 */
final class CloseListener implements ActionListener {
	private ExecuteFunctionFrame dialog;
	CloseListener(ExecuteFunctionFrame dialog) { this.dialog = dialog; }
	public void actionPerformed(ActionEvent ae) {
		//閉じる
		dialog.setVisible(false);
	}
}
