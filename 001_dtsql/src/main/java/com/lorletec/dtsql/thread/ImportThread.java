/*
 * Runs one import on a background thread. It skips the import when the shared loading frame is
 * already visible. Otherwise it shows that frame, marks the import tab busy, asks the session's
 * DB-specific data object to import the rows, and logs a timestamped result or failure to the
 * import data's message list. Once the import has started, the finally block hides the frame,
 * clears the tab's busy flag and wakes the recycle thread, even when the import throws.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.gui.tools.data.ImportData;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.util.Tools;

/**
 * Import data from a file into the database.
 */

public class ImportThread extends Thread {
	private ImportData data = null;
	
	public ImportThread(ImportData data) {
		super("Import");
		this.data = data;
	}

	public void run() {
		// The visible loading frame works as a busy flag shared with other background tasks, so
		// this import is skipped, not queued, while another task holds it.
		if (LoadingFrame.getInstance().isVisible()) {
			return;
		}
		try {
            data.addMessage(Tools.getTimestamp("Started to import data."));
            data.getImportTabPane().setLoading(true);
            LoadingFrame.getInstance().setVisible(true); 

            // Stays 0 when there is no session or no DB-specific data object, so the message then
            // reports zero rows.
            int insertedCount = 0;
            if (data.getSession() != null && data.getSession().getDbSubData() != null) {
                insertedCount = data.getSession().getDbSubData().importData(data);
            }

            // Backslashes are doubled because replaceFirst reads backslashes in the replacement
            // text as escapes; for example C:\a.csv becomes C:\\a.csv here and is written back as
            // C:\a.csv. A file export uses the output file name, anything else the table name.
            String name = data.getExecOption() == ImportData.EXEC_FILE ? data.getOutputFname().replaceAll("\\\\", "\\\\\\\\") : data.getTableInfo().getName();
            data.addMessage(Tools.getTimestamp(MSG.TEXT_INFO_IMPORT.replaceFirst(
                    "&1", String.valueOf(insertedCount)).replaceFirst("&2", data.getFileName().replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&3", name)));
        } catch (Throwable e) {
        	MessageLogger.logStackTrace(e);
            data.addMessage(Tools.getTimestamp("Failed to import file : " + e.toString()));
        } finally {
            RecycleThread.getInstance().recycle();
            LoadingFrame.getInstance().setVisible(false);
            data.getImportTabPane().setLoading(false);
        }
	}
}
