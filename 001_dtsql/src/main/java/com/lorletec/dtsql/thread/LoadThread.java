/*
 * Opens and loads one connection node in the tree on a background thread through
 * NewLoader.loadDBNode, and optionally shows the loading frame and displays the node when done.
 * The finally block decides the outcome: a true result turns the node into a non-leaf, while false
 * or an exception closes the connection node. It then clears the connection's loading flag, queues
 * the session for auto-complete, refreshes the DB panel and main frame and starts the export-data
 * task.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.gui.tools.data.ExportData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.Tools;

/**
 * Load information for a Connection node.
 */
public class LoadThread extends Thread {
	/**
	 * Shared by all instances: each run sets it on entry and clears it on exit.
	 */
	private static boolean loading = false;
	private STreeNode node = null;
	/**
	 * When false, as LoadAllThread passes, no loading frame is shown and the node is not displayed
	 * afterwards; the value is also passed to loadDBNode.
	 */
	private boolean display = true;

	public LoadThread(STreeNode node) {
		this(node, true);
	}

	public LoadThread(STreeNode node, boolean display) {
		super("Load");
		this.node = node;
		this.display = display;
	}

	public void run() {
		// Only connection nodes are loaded here; other nodes return at once.
		if (node == null || node.getNodeType() != STreeNode.NODE_CONNECTION) {
			return;
		}
        // Stays false if loadDBNode throws, which makes the finally block close the connection
        // node.
        boolean rc = false;
        try {
            loading = true;
            if (display) {
                LoadingFrame.getInstance().setVisible(true);
            }
            rc = NewLoader.loadDBNode(node, display);
        } catch (Throwable e) {
        	MessageLogger.logStackTrace(e);
        } finally {
            loading = false;
            if (display) {
                try {
                    // Guarded on its own, so a display failure still lets the frame be hidden and
                    // the cleanup below run.
                    Manager.getMainFrame().displayNode(node);
                } catch (Exception e) {
                    MessageLogger.logStackTrace(e);
                }
                LoadingFrame.getInstance().setVisible(false);
            }
            if (rc) {
                node.setLeaf(false);
            } else {
                NewNodeTools.closeConnectionNode(node);
            }
            RecycleThread.getInstance().recycle();
            ((ConnectionInfo)node.getInfo()).setLoading(false);
            AutoCompleteThread.addTask(((ConnectionInfo)node.getInfo()).getSession());
            Tools.refreshDbPanel();
            Manager.getMainFrame().repaint();
            new RunThread(ExportData.getExportDataFrame()).start();
        }
	}
	
	public static boolean isLoading() {
		return loading;
	}
}
