/*
 * Stores the chosen file type on the source panel. It disables the table and column boxes when
 * "SQL File" is chosen and enables them for any other type. A null selection leaves both boxes as
 * they are.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Event Listener</b> Source file type change.
 */
final class FileTypeListener implements ActionListener {
	
	private ImportSourcePanel panel = null;
	

	FileTypeListener(final ImportSourcePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		panel.fileType = SqlUtils.selectedText(panel.fileTypeBox);
		if (panel.fileType != null) {
			panel.tableBox.setEnabled(!"SQL File".equals(panel.fileType));
			panel.columnBox.setEnabled(!"SQL File".equals(panel.fileType));
		}
	}

}
