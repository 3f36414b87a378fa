/*
 * Fills field 8 of the shared DriverPanel with the canonical path of the first file returned by
 * the SqlUtils chooser; any further files are ignored.
 */
package com.lorletec.dtsql.driver.ui;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * The listener for choosing file-based path for a connection.
 */
final class BrowseDirListener implements ActionListener {
	private DriverPanel panel = null;

	BrowseDirListener(DriverPanel panel) {
		this.panel = panel;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e) {
		DriverPanel actionPanel = this.panel;
		File[] files = SqlUtils.chooseFiles(UiStrings.eC, null);

		if (files != null && files.length > 0) {
			if (files[0] != null) {
				String dir = null;
				try {
					// If the path cannot be resolved, the exception is swallowed, dir stays null
					// and the field is set to empty text.
					dir = files[0].getCanonicalPath();
				} catch (Exception ex) {
				}
				actionPanel.textFields[8]
						.setText(dir == null ? "" : dir);
			}
		}
	}
}
