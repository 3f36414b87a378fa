/*
 * Attached to the source file type box. Each selection enables or disables the source file row and
 * clears its path field.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SourceFileStateListener implements ActionListener {
	private ExportSettingsPanel owner;

	SourceFileStateListener(ExportSettingsPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.updateSourceFileState();
	}
}
