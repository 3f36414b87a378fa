/*
 * Reloads the frame's catalogs and, through refreshDatabases, its action types, schemas and
 * objects whenever the connection combo fires.
 */
package com.lorletec.dtsql.ui.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectionChangeListener implements ActionListener {

	private ObjectEditFrame frame = null;

	ConnectionChangeListener(ObjectEditFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		frame.refreshDatabases();
	}
}
