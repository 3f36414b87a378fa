/*
 * Registered on the panel's connection box, it forwards each action event to onDatabaseChanged,
 * which refills the schema, table and column boxes.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Event Listener</b> Database selection change.
 */
final class DatabaseListener implements ActionListener {
	
	private ImportSourcePanel panel = null;
	

	DatabaseListener(final ImportSourcePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		panel.onDatabaseChanged();
	}

}
