package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Event Listener</b> Table selection change.
 */
final class TableListener2 implements ActionListener {

	private ImportSourcePanel panel = null;

	TableListener2(final ImportSourcePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Refills the column box for the chosen table.
		panel.onTableChanged();
	}

}
