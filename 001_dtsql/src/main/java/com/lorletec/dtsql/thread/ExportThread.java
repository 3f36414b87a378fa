/*
 * Runs one data export in the background. It logs a timestamped start, marks the export tab and
 * loading frame busy, writes through ExportDataTools, then logs the output path or the failure. In
 * finally it requests a recycle from RecycleThread and clears both busy indicators.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.gui.tools.data.ExportData;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.util.ExportDataTools;
import com.lorletec.dtsql.util.Tools;

public class ExportThread extends Thread {
	private ExportData data = null;

	public ExportThread(ExportData data) {
		super("Export");
		this.data = data;
	}

	@Override
	public void run() {
		if(LoadingFrame.getInstance().isVisible()) {
			return;
		}
		try {
			data.addMessage(Tools.getTimestamp("Started to export data."));
			data.getExportTabPane().setLoading(true);
			LoadingFrame.getInstance().setVisible(true);
			ExportDataTools.exportData(data);
			// Backslashes in the path are doubled because replaceFirst treats them as escapes in
			// its replacement. For example, C:\out.csv goes in as C:\\out.csv and appears as
			// C:\out.csv.
			data.addMessage(Tools.getTimestamp(MSG.TEXT_INFO_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))));
		} catch(Throwable ex) {
			MessageLogger.logStackTrace(ex);
			data.addMessage(Tools.getTimestamp("Failed to export file : " + ex.toString()));
		} finally {
			RecycleThread.getInstance().recycle();
			LoadingFrame.getInstance().setVisible(false);
			data.getExportTabPane().setLoading(false);
		}
	}
}
