/*
 * Loads, on a background thread, the message texts, the database properties, and the connection
 * and driver name lists, in that order. A failure in any step logs the error and skips the later
 * steps; the recycle thread is woken either way.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.config.ConnectionBuilder;
import com.lorletec.dtsql.config.DriverBuilder;
import com.lorletec.dtsql.db.DBData;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;

/*
 * A background thread that loads messages, database properties,
 * connection names and driver names.
 */
public class PropertiesThread extends Thread {
	private static boolean loading = false;
	
	public PropertiesThread() {
		super("Properties");
	}
	
	public void run() {
		try {
			MSG.load();
			DBData.getProperties();
			ConnectionBuilder.getConnectionNames();
			DriverBuilder.getDriverNames();
		} catch (Exception e) {
			MessageLogger.logStackTrace(e);
		} finally {
			loading = false;
            RecycleThread.getInstance().recycle();
		}
	}
	
	public static boolean isLoading() {
		return loading;
	}
}
