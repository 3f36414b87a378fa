/*
 * Writes the canonical paths of every file returned by the SqlUtils chooser into field 5 of
 * DriverPanel, joined with semicolons. For example, /lib/a.jar and /lib/b.jar give
 * /lib/a.jar;/lib/b.jar.
 */
package com.lorletec.dtsql.driver.ui;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * The listener for choosing the jars for a connection.
 */
final class BrowseJarListener implements ActionListener {
	private DriverPanel panel = null;

	BrowseJarListener(DriverPanel panel) {
		this.panel = panel;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e) {
		DriverPanel actionPanel = this.panel;
		File[] files = SqlUtils.chooseFiles(UiStrings.eC, null);

		if (files != null && files.length > 0) {
			StringBuffer buff = new StringBuffer();

			for (int i = 0; i < files.length; i++) {
				if (files[i] != null) {
					// The separator depends only on the index and is written before the path is
					// read, so a path that fails to resolve still leaves its separator behind.
					if (i > 0)
						buff.append(";");
					try {
						buff.append(files[i].getCanonicalPath());
					} catch (Exception ex) {
					}
				}
			}

			actionPanel.textFields[5].setText(
					buff.toString());
		}
	}
}
