/*
 * Serializes DatabaseSession requests. enqueue appends a session to a static queue and wakes the
 * worker, and run removes sessions one at a time in arrival order and passes each to
 * ConfigReader.processRequest. The worker loops forever, waking at least every ten seconds, and
 * refreshes the active editor's view after every pass, including empty ones.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;

import java.util.Vector;

public final class RequestQueueThread extends Thread
{
	private static Vector requestQueue = new Vector();

	public RequestQueueThread()
	{
	}

	public final void run()
	{
		do
		{
			try
			{
				DatabaseSession database = null;
				synchronized (requestQueue)
				{
					if (requestQueue.size() == 0)
						try
						{
							// Waiting releases the queue lock, and after waking the loop goes
							// round again and rechecks the size rather than assuming an element is
							// there.
							requestQueue.wait(10000L);
						}
						catch (Exception ignored)
						{
						}
					else
						database = (DatabaseSession) requestQueue.remove(0);
				}
				// Processing happens after the lock is released, so enqueue callers are not
				// blocked while a request runs.
				if (database != null)
					ConfigReader.processRequest(database);
			}
			catch (Throwable exception)
			{
				ErrorLog.log(exception);
			}
			finally
			{
				if (MainActions.getActiveEditor() != null)
					MainActions.getActiveEditor().getView().refresh();
			}
		} while (true);
	}

	public static void enqueue(DatabaseSession database)
	{
		if (database == null)
		{
			return;
		} else
		{
			synchronized (requestQueue)
			{
				requestQueue.add(database);
				requestQueue.notifyAll();
			}
			return;
		}
	}
}
