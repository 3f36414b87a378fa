/*
 * Forwards schema box action events to onSchemaChanged, which refills the table box for the
 * selected schema, or for the whole connection when none is selected.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Event Listener</b> Schema selection change.
 */
final class SourceSchemaListener implements ActionListener {
	
	private ImportSourcePanel panel = null;
	

	SourceSchemaListener(final ImportSourcePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		panel.onSchemaChanged();
	}

}
