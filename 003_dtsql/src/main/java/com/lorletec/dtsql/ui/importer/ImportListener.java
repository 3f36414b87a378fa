/*
 * Runs the checks of the four panels in order and stops at the first that fails. Only when all
 * pass does it write every panel into the shared settings, clear and select the log tab, and start
 * an ImportThread on those settings.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.thread.ImportThread;

final class ImportListener implements ActionListener {
	private ImportFrame frame;

	ImportListener(ImportFrame f) {
		frame = f;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		boolean guiFlag = false;

		if (frame.tablePanel.checkInput()) {
			guiFlag = true;
		}

		if (guiFlag) {
			guiFlag = frame.settingPanel.checkInput();
		}

		if (guiFlag) {
			guiFlag = frame.filePanel.checkInput();
		}

		if (guiFlag) {
			guiFlag = frame.reviewPanel.checkInput();
		}

		if (guiFlag) {
			frame.tablePanel.applyFileType();
			frame.settingPanel.commitToConfig();
			frame.filePanel.save();
			frame.reviewPanel.writeToConfig();
			frame.tabs.getContentHandler().setLogText("");
			frame.tabs.setSelectedComponent(frame.tabs.getContentHandler());

			if (frame.settings != null) {
				ImportThread thread = new ImportThread(frame.settings);
				thread.start();
			}
		}
	}
}
