/*
 * Forwards every action event it receives to the submit method of the ObjectNameFrame it was built
 * with.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener implements ActionListener {
	private ObjectNameFrame dialog;

	OkActionListener(ObjectNameFrame d) {
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.submit();
	}
}
