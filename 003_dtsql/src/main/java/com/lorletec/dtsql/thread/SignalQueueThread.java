/*
 * Uses the same worker pattern as RequestQueueThread, but each queued item is only a marker
 * object. Every signal call adds one marker, and the worker calls SortFilterStore.save once per
 * marker, then refreshes the active editor's view after each pass. Signals are not merged, so
 * three quick signals cause three saves.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.SortFilterStore;

import java.util.Vector;

public final class SignalQueueThread extends Thread
{
	private static Vector signalQueue = new Vector();

	public SignalQueueThread()
	{
	}

	public final void run()
	{
		do
		{
			try
			{
				Object signal = null;
				synchronized (signalQueue)
				{
					if (signalQueue.size() == 0)
						try
						{
							signalQueue.wait(10000L);
						}
						catch (Exception ignored)
						{
						}
					else
						signal = signalQueue.remove(0);
				}
				if (signal != null)
					SortFilterStore.save();
			}
			catch (Throwable throwable)
			{
				ErrorLog.log(throwable);
			}
			finally
			{
				if (MainActions.getActiveEditor() != null)
					MainActions.getActiveEditor().getView().refresh();
			}
		} while (true);
	}

	public static void signal()
	{
		synchronized (signalQueue)
		{
			signalQueue.add(new Object());
			signalQueue.notifyAll();
		}
	}
}
