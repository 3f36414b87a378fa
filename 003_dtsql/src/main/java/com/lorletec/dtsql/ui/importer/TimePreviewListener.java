/*
 * Registered on the date format box, this listener redraws the date example label whenever that
 * box fires an action.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimePreviewListener implements ActionListener {
	private ExportSettingsPanel owner;

	TimePreviewListener(ExportSettingsPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.updateTimePreview();
	}
}
