/*
 * Lets the target file row's browse button pick a file, then copies the chosen file's absolute
 * path into the panel's target file field.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

final class BrowseTargetListener implements ActionListener {
	private ExportSettingsPanel owner;

	BrowseTargetListener(ExportSettingsPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		File f;
		f = owner.model.getFile();
		// Typed text takes precedence, and the model's file is the starting point only when the
		// field is blank.
		if (f == null || owner.targetFileField.getText().trim().length() > 0)
			f = new File(owner.targetFileField.getText().trim());
		File[] files;
		files = SqlUtils.showFileDialog(UiStrings.buttonOpen, f, true, true, null);
		if (files != null && files.length > 0)
			owner.targetFileField.setText(files[0].getAbsolutePath());
	}
}
