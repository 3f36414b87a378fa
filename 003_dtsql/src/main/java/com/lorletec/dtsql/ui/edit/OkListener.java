/*
 * Hands the okButton's action to the frame's confirm method, which opens the chosen editor when a
 * connection resolves.
 */
package com.lorletec.dtsql.ui.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener {

	private ObjectEditFrame frame;

	OkListener(ObjectEditFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		frame.confirm();
	}
}
