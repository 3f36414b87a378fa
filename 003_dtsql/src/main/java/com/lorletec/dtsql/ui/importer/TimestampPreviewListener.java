/*
 * Registered on the time format box, this listener redraws the time example label whenever that
 * box fires an action.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimestampPreviewListener implements ActionListener {
	private ExportSettingsPanel owner;

	TimestampPreviewListener(ExportSettingsPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.updateTimestampPreview();
	}
}
