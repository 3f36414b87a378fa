/*
 * Starts a LoadThread without the progress display for each child of the connections root whose
 * connection has no session yet, then restores the UI. The static loading flag stops a second
 * LoadAllThread from working while one runs. It is cleared in the finally block as soon as the
 * child threads are started, not when they finish. Afterwards the loading frame is hidden, the DB
 * panel and main frame are refreshed, and the export-data task is run.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.gui.tools.data.ExportData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.util.Tools;

/**
 * Load all connections that have no open session yet.
 */

public class LoadAllThread extends Thread {
	private static boolean loading = false;
	
	public LoadAllThread() {
		super("LoadAll");
	}
	
	public void run() {
		if (loading) {
			return;
		}
		try {
			loading = true;
			LoadingFrame.getInstance().setVisible(true);
			STreeNode root = Manager.getRoot();
			if (root != null && root.getNodeType() == STreeNode.NODE_CONNECTIONS) {
				STreeNode node = null;
				for (int i = 0; i < root.getChildCount(); i ++) {
					if ((node = (STreeNode)root.getChildAt(i)) != null) {
						ConnectionInfo dbInfo = (ConnectionInfo)node.getInfo();
						// Only connections without a session are loaded; the flag is set before
						// the thread starts and LoadThread clears it in its finally block.
						if (dbInfo.getSession() == null) {
							dbInfo.setLoading(true);
							new LoadThread(node, false).start();
						}
					}
				}
			}
		} catch (Throwable e) {
			MessageLogger.logStackTrace(e);
		} finally {
			loading = false;
            RecycleThread.getInstance().recycle();
            LoadingFrame.getInstance().setVisible(false);
            Tools.refreshDbPanel();
            Manager.getMainFrame().repaint();
            new RunThread(ExportData.getExportDataFrame()).start();
		}
	}
	
	public static boolean isLoading() {
		return loading;
	}
}
