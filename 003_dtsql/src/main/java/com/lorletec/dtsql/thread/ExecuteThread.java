/*
 * Runs one ExecuteTask off the calling thread while the loading window and an optional run
 * indicator show progress. It then records each of the task's statements in the SQL history
 * together with the outcome. The loading window works as a busy flag, so the run is skipped when
 * the window is already showing.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.HistoryEntry;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.SqlHistory;
import com.lorletec.dtsql.ui.editor.ExecuteTask;
import com.lorletec.dtsql.loading.LoadingWindow;

public final class ExecuteThread extends Thread
{
	private ExecuteTask task;
	
	public ExecuteThread(ExecuteTask targetTask)
	{
		super("Execute");
		task = null;
		task = targetTask;
	}

	public final void run()
	{
		if (LoadingWindow.getInstance().isVisible() || task == null)
				return;
		boolean success = false;
		try
		{
			LoadingWindow.getInstance().setVisible(true);
			if(task.getBreakpoint() != null
					&& task.getBreakpoint().getPanel() != null
					&& task.getBreakpoint().getPanel().getRunIndicator() != null)
			{
				task.getBreakpoint().getPanel().getRunIndicator().setRunning(true);
			}
			// prepare runs before ConfigReader.execute, and an exception from either is logged and
			// counted as a failure.
			task.prepare();
			success = ConfigReader.execute(task);
		}
		catch (Exception exception)
		{
			success = false;
			ErrorLog.log(exception);
		}finally
		{
			// The finally block runs after success or failure, so the indicator is reset and
			// history is written in both cases.
			if(task.getBreakpoint() != null
					&& task.getBreakpoint().getPanel() != null
					&& task.getBreakpoint().getPanel().getRunIndicator() != null)
			{
				task.getBreakpoint().getPanel().getRunIndicator().setRunning(false);
			}
			if(task.getStatements() != null)
			{
				for(String tableName : task.getStatements())
				{
					if(tableName == null)
						continue;
					HistoryEntry entry = new HistoryEntry();
					entry.setTime(System.currentTimeMillis());
					entry.setText(tableName);
					// Each entry holds the data source name, the user name and a status of 1 for
					// success or -1 for failure, and the same status applies to every statement in
					// the task.
					entry.setDataSourceName(task.getDatabase().getDataSource().getName());
					entry.setUserName(task.getDatabase().getConnectionInfo().getUserName());
					entry.setStatus(success ? 1 : -1);
					SqlHistory.getInstance().addEntry(entry);
					if(task.getBreakpoint() != null)
					{
						task.getBreakpoint().getActions().setEnabled(20, true);
						task.getBreakpoint().getActions().setEnabled(21, true);
					}
				}
			}
			// Hiding the window last releases the busy flag that run checks at its start.
			LoadingWindow.getInstance().setVisible(false);
		}
	}
}
