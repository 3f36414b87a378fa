/*
 * Runs one import on its own thread from a FormatSettings, with the shared loading window shown
 * and the data source marked busy. Past the visibility check, the finally block always requests a
 * recycle and clears both the window and the busy flag, even when the import throws.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.loading.LoadingWindow;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.ui.importer.FormatSettings;
import com.lorletec.dtsql.util.SqlUtils;

public final class ImportThread extends Thread {

	private FormatSettings importContext = null;
	
	public ImportThread(FormatSettings regionPanel)
	{
		super ("Import");
		importContext = regionPanel;
		return;
	}
	
	public final void run ()
	{
		// While the loading window is showing, no import starts.
		if (LoadingWindow.getInstance().isVisible()==true) return;
		int rows=0; 
		try
		{
			importContext.setSourceName(SqlUtils.logWithTime("Started to import data."));
			importContext.getDataSource().setBusy(true);
			LoadingWindow.getInstance().setVisible(true);
			
			// Without a connection or session options nothing is imported, and the status line
			// still reports rows as 0.
			if (importContext.getConnection()!=null && importContext.getConnection().getSessionOptions()!=null)
				rows = importContext.getConnection().getSessionOptions().importInto(importContext);
			
			// Log status
			String docName = null;
			// Backslashes are doubled because replaceFirst reads them in its replacement as
			// escapes. A batch size of 0 reports the SQL text, any other size reports the table's
			// full name.
			if (importContext.getBatchSize()==0) docName = importContext.getSqlText().replaceAll("\\\\", "\\\\\\\\");
			else docName = importContext.getTable().getFullName();
			importContext.setSourceName(SqlUtils.logWithTime(UiStrings.textInfoImport.replaceFirst("&1",String.valueOf(rows)).replaceFirst("&2",importContext.getOutputFile().replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&3",docName)));
		}
		catch (Throwable t)
		{
			ErrorLog.logError(t);
			importContext.setSourceName(SqlUtils.logWithTime("Failed to import file : " + t.toString()));
		}
		finally
		{
			RecycleThread.getInstance().requestRecycle();

			// Clear busy flag
			LoadingWindow.getInstance().setVisible(false);
			importContext.getDataSource().setBusy(false);
		}
	}
	
}
