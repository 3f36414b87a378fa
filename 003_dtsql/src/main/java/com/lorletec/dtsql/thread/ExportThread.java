/*
 * Runs a data export on a background thread and reports start, success or failure through the
 * export settings' setDataSourceName, a status indicator and the shared loading window. Like
 * ExecuteThread, it skips the run when the loading window is already visible.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.ui.importer.ExportSettings;
import com.lorletec.dtsql.loading.LoadingWindow;
import com.lorletec.dtsql.util.ReportExporter;
import com.lorletec.dtsql.util.SqlUtils;

public final class ExportThread extends Thread
{
	private ExportSettings exportTask;

	public ExportThread(ExportSettings task)
	{
		super("Export");
		exportTask = null;
		exportTask = task;
	}

	public final void run()
	{
		if (LoadingWindow.getInstance().isVisible())
				return;
		try
		{
			exportTask.setDataSourceName(SqlUtils.logWithTime("Started to export data."));
			exportTask.getStatusIndicator().setRunning(true);
			LoadingWindow.getInstance().setVisible(true);
			ReportExporter.export(exportTask);
			// Backslashes in the path are doubled because replaceFirst treats a backslash in its
			// replacement as an escape. A path like C:\out.csv becomes C:\\out.csv, which
			// replaceFirst turns back into C:\out.csv.
			exportTask.setDataSourceName(SqlUtils.logWithTime(UiStrings.textInfoExportData.replaceFirst("&1", exportTask.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))));
		}
		catch (Throwable throwable)
		{
			ErrorLog.log(throwable);
			exportTask.setDataSourceName(SqlUtils.logWithTime((new StringBuilder("Failed to export file : ")).append(throwable.toString()).toString()));
		}
		finally
		{
			// Cleanup requests a recycle and resets both indicators, whether or not the export
			// succeeded.
			RecycleThread.getInstance().requestRecycle();
			LoadingWindow.getInstance().setVisible(false);
			exportTask.getStatusIndicator().setRunning(false);
		}
	}
}
