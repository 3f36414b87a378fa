/*
 * Calls refreshSchemas on the frame when the catalog combo fires, which refills the schemas and
 * then the object list.
 */
package com.lorletec.dtsql.ui.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DatabaseChangeListener implements ActionListener {

	private ObjectEditFrame frame;

	DatabaseChangeListener(ObjectEditFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		frame.refreshSchemas();
	}
}
