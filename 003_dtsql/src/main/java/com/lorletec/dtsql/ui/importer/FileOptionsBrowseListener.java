/*
 * Opens a file chooser at the last remembered file, stores the chosen file as the new last file,
 * and hands its path to the file options panel, which loads it.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import com.lorletec.dtsql.metadata.RecentFiles;

final class FileOptionsBrowseListener implements ActionListener {
	private FileOptionsPanel panel;

	FileOptionsBrowseListener(FileOptionsPanel p) {
		panel = p;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// A cancelled chooser gives null, which still reaches the panel so its loaders empty the
		// path field.
		File file = com.lorletec.dtsql.util.SqlUtils.chooseOpenFile(RecentFiles.getLastFile());

		if (file == null) {
			panel.loadFile((String) null);
		} else {
			RecentFiles.setLastFile(file.getAbsolutePath());

			try {
				panel.loadFile(file.getCanonicalPath());
			} catch (IOException ig) {
				panel.loadFile(file.getAbsolutePath());
			}
		}
	}
}
