/*
 * Hides the schema editor frame when the Close button fires; setVisible(false) only hides it, so
 * the frame and its state remain.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {
	private SchemaEditorFrame frame;

	CloseListener(SchemaEditorFrame aFrame) {
		this.frame = aFrame;
	}

	public final void actionPerformed(ActionEvent e) {
		frame.setVisible(false);
	}
}
