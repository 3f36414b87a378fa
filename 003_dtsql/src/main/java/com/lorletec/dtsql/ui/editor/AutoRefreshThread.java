/*
 * Runs a background loop that periodically reruns the owning ResultPanel's query until the panel
 * is closed. Each cycle waits on the panel's toolBar for the refresh interval. A notify on that
 * same object ends the wait early. The cycle then reruns the query through runQuery, keeping the
 * listener's busy flag set around the call. Every cycle ends by clearing the panel's
 * refresh-waiting flag, even when it skipped the query or failed.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.thread.RecycleThread;

final class AutoRefreshThread extends Thread {
    private ResultPanel owner;
    private int refreshDelay = 0;

    AutoRefreshThread(ResultPanel parent) {
        super();
        owner = parent;
    }

    public final void run() {
        while (!owner.closed) {
            try {
                // task for this thread is to wait for the refresh interval
                // and then execute the refresh, repeatedly
                if (ConfigRegistry.getChainedExportOptions().getRefreshInterval() > 0) {
                    // The configured interval is in seconds and is converted to milliseconds for
                    // wait. For example, an interval of 5 gives 5000 ms, and 0 or a negative value
                    // falls back to 30000 ms.
                    refreshDelay = (ConfigRegistry.getChainedExportOptions().getRefreshInterval() * 1000);
                } else {
                    refreshDelay = 30000; // 30 seconds
                }

                if (owner.toolBar != null) {
                    synchronized (owner.toolBar) {
                        owner.toolBar.wait(refreshDelay); // now suspend until notified or timed out
                    }
                }

                if (owner.closed) {
                    break;
                }

                // A cycle reruns the query only when the panel reports busy or has stopRequested
                // set. Otherwise it goes back to waiting, and the finally block still clears the
                // waiting flag.
                if (!owner.isBusy() && !owner.stopRequested) {
                    continue;
                }

                try {
                    if (owner.listener != null) {
                        owner.listener.setBusy(true);
                    }

                    owner.runQuery(
                            owner.connection, owner.sqlText, owner.catalog, owner.treeNode, null, true
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (owner.listener != null) {
                        owner.listener.setBusy(false);
                    }
                    // The recycle request is issued after every attempted rerun, whether it
                    // succeeded or threw.
                    RecycleThread.getInstance().requestRecycle();
                }
            } catch (Exception e) {
                ErrorLog.logThrowable(e);
            } finally {
                owner.setRefreshWaiting(false);
            }
        }
    }
}
