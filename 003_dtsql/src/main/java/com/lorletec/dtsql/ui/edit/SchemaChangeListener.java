/*
 * Reloads the frame's object list for the newly selected schema whenever the schema combo fires an
 * action event.
 */
package com.lorletec.dtsql.ui.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SchemaChangeListener implements ActionListener {

	private ObjectEditFrame frame;

	SchemaChangeListener(ObjectEditFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		frame.loadObjects();
	}
}
