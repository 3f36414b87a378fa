/*
 * Loads the UI labels and dialect settings, then calls the connection and driver name lookups,
 * without keeping their results. Any exception is logged, and a recycle is requested at the end.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.dialect.DialectSettings;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConnectionRegistry;
import com.lorletec.dtsql.metadata.DriverRegistry;

public final class PropertiesThread extends Thread {

	public PropertiesThread()
	{
		super ("Properties");
	}
	
	public final void run ()
	{
		
		try
		{
			UiStrings.loadLabels();
			DialectSettings.load();
			ConnectionRegistry.getConnectionNames();
			DriverRegistry.getDriverNames();
		}
		catch (Exception ex)
		{
			ErrorLog.logError(ex);
		}
		finally
		{
			RecycleThread.getInstance().requestRecycle();
		}
	}

}
