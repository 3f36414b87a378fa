/*
 * Attached to the target file type box. Each selection enables or disables the target file row and
 * clears its path field.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TargetFileStateListener implements ActionListener {
	private ExportSettingsPanel owner;

	TargetFileStateListener(ExportSettingsPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.updateTargetFileState();
	}
}
