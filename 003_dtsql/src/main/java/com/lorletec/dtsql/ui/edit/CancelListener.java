/*
 * Closes the given ObjectEditFrame when the cancel button it is attached to fires an action.
 */
package com.lorletec.dtsql.ui.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

	private ObjectEditFrame frame;

	CancelListener(ObjectEditFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		frame.close();
	}
}
