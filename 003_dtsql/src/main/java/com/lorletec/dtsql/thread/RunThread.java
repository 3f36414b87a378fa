/*
 * Runs a Job on its own thread: setBusy(true) and execute, then setBusy(false) and end in finally
 * even if execute throws. A null Job does nothing.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.log.ErrorLog;

public final class RunThread extends Thread {

	private Job callback = null;
	
	public RunThread(Job callback)
	{
		super ("Run");
		this.callback = callback;
	}
	
	public final void run ()
	{
		try
		{
			if (callback!=null) this.callback.setBusy(true);
			if (this.callback!=null) this.callback.execute();
		}
		catch (Exception ex)
		{
			ErrorLog.logError(ex);
		}
		finally
		{
			if (callback!=null)
			{
				this.callback.setBusy(false);
				this.callback.end();
			}
		}
	}
		
}
