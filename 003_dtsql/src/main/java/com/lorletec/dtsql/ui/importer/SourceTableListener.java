/*
 * Forwards table box action events to onTableChanged, which refills the column box with the
 * relations found for the selected schema and table.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Event Listener</b> Table selection change.
 */
final class SourceTableListener implements ActionListener {

	private ImportSourcePanel panel = null;

	SourceTableListener(final ImportSourcePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		panel.onTableChanged();
	}

}
