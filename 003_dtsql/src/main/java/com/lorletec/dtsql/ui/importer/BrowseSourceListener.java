/*
 * Lets the source file row's browse button pick a file, then copies the chosen file's absolute
 * path into the panel's source file field.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

final class BrowseSourceListener implements ActionListener {
	private ExportSettingsPanel owner;

	BrowseSourceListener(ExportSettingsPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		File f;
		f = owner.model.getFile();
		// Typed text takes precedence, and the model's file is the starting point only when the
		// field is blank.
		if (f == null || owner.sourceFileField.getText().trim().length() > 0)
			f = new File(owner.sourceFileField.getText().trim());
		File[] files;
		files = SqlUtils.showFileDialog(UiStrings.buttonOpen, f, true, true, null);
		if (files != null && files.length > 0)
			owner.sourceFileField.setText(files[0].getAbsolutePath());
	}
}
