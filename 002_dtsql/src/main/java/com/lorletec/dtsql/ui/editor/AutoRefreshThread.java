/*
 * Background loop that periodically reruns a result panel's stored query. Between passes it sleeps
 * on the toolbar's monitor, and it logs errors instead of letting the thread die.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.config.AppContext;
import com.lorletec.dtsql.support.ErrorLog;
import com.lorletec.dtsql.worker.RecycleThread;

final class AutoRefreshThread extends Thread {
	private int delayMs = 0;

	private ResultPanel owner;

	AutoRefreshThread(ResultPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (true) {
			try {
				// The interval is in seconds, so 5 gives 5000 ms; zero or a negative value falls
				// back to 30 seconds.
				if (AppContext.getInstance().getRefreshInterval() > 0) {
					delayMs = AppContext.getInstance().getRefreshInterval() * 1000;
				} else {
					delayMs = 30000;
				}

				// Waiting on the toolbar monitor lets a notify on that object end the delay early.
				synchronized (owner.toolbar) {
					owner.toolbar.wait(delayMs);
				}

				if (owner.isBusy() || owner.stopped) {
					try {
						if (owner.owner != null) {
							owner.owner.setRefreshing(true);
						}
						owner.execute(owner.connection, owner.sqlText, owner.schemaName, owner.nodeInfo, null, true);
					} catch (Exception ex) {
						ex.printStackTrace(); // keeping the Autorefresh thread live
					} finally {
						if (owner.owner != null) {
							owner.owner.setRefreshing(false);
						}
						RecycleThread.getInstance().requestGc();
					}
				}
			} catch (Exception ex) {
				ErrorLog.log(ex);
			} finally {
				// This runs after every pass, whether or not a refresh happened.
				owner.listen(false);
			}
		}
	}
}
