/*
 * Registered on the timestamp format box, this listener redraws the timestamp example label
 * whenever that box fires an action.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DatePreviewListener implements ActionListener {
	private ExportSettingsPanel owner;

	DatePreviewListener(ExportSettingsPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.updateDatePreview();
	}
}
