/*
 * Exports the property rows of a SystemInfoFrame to a file the user picks, as comma-separated
 * lines. The listener asks for a file through SqlUtils.chooseSaveFile and joins each row's cells
 * with commas and CRLF line ends. It writes the text with ConfigFiles.writeText and reports the
 * outcome in a dialog; an exception is logged instead of shown.
 */
package com.lorletec.dtsql.metadata.view;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigFiles;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Writes the rows of a {@link SystemInfoFrame} to a file chosen by the user.
 */
final class SaveInfoListener implements ActionListener {
	
	/** The frame. */
	private SystemInfoFrame frame;
	
	/**
	 * Instantiates a new save info listener.
	 *
	 * @param frame the frame
	 */
	SaveInfoListener(SystemInfoFrame frame) {
		this.frame = frame;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event) {
		try {
 			File file = SqlUtils.chooseSaveFile(null);
			// A null choice ends the export with an error message and writes nothing.
			if (file == null) {
				Dialogs.showError(UiStrings.textInfoEnterValidFile);
				return;
			}
			
			StringBuffer fileBuffer = new StringBuffer();
			
			// rows = {label, value}
			Object[] rows = null;
			if (frame.rows != null && frame.rows.size() > 0) {
				for (Object object : frame.rows) {
					Object[] row = (Object[])object;
					rows = row;
					if (rows == null) continue;
					// A null cell still gets its separating comma, leaving an empty field: {"a",
					// null} writes "a," followed by CRLF.
					for (int colnum = 0; colnum < rows.length; colnum++) {
						if (colnum > 0)
							fileBuffer.append(",");
						
						if (rows[colnum] == null)
							continue;

						fileBuffer.append(rows[colnum].toString());
					}
					fileBuffer.append("\r\n");
				}
			}
			
			boolean success = ConfigFiles.writeText(file.getAbsolutePath(), fileBuffer.toString(), false, false);
			
			if (success) {
				Dialogs.showInfo(UiStrings.textInfoExportData.replace("&1", file.getAbsolutePath()));
			} else {
				// &2 is filled with an empty string, so the message carries no error detail.
				Dialogs.showError(UiStrings.textErrorExportData.replace("&1", file.getAbsolutePath()).replace("&2", ""));	
			}
			
		} catch (Exception error) {
			ErrorLog.log(error);
		}
	}
}
