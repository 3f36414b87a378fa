/*
 * Refreshes, on a background thread, the metadata of the connection that owns a given tree node,
 * then restores the tree selection. Any node is first mapped up to its connection node. The run is
 * skipped if none is found or if the loading frame is already visible. After
 * NewLoader.refreshDBNode, the finally block clears the connection's refreshing flag, queues its
 * session for auto-complete, wakes the recycle thread and, when loading is true, hides the frame.
 * Selection is restored from the session's recorded selection, or else from the node selected
 * before the refresh.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;

/**
 * Refresh Metadata for any tree node.
 */

public class RefreshThread extends Thread {
	private static boolean refreshing = false;
    private STreeNode node = null;
    private String catalog = null;
    
    /**
     * When false, the refresh runs without showing or hiding the shared loading frame.
     */
    private boolean loading = true;

	public RefreshThread(STreeNode node) {
        // ACTION_REFRESH is accepted but never stored.
        this(node, null, NewLoader.ACTION_REFRESH, true);
	}

    public RefreshThread(STreeNode node, String catalog, int action, boolean loading) {
        super("Refresh");
        this.node = node;
        this.catalog = catalog;
        this.loading = loading;
    }

	public void run() {
		if (node == null || node.getInfo() == null) {
			return;
		}

        if (node.getNodeType() != STreeNode.NODE_CONNECTION) {
            node = NewNodeTools.getConnectionNode(node);
		}
        
		// Checked again because getConnectionNode may return null or a node without info.
		if (node == null || node.getInfo() == null || node.getNodeType() != STreeNode.NODE_CONNECTION) {
			return;
		}
		
        // Captured before the refresh so the earlier selection can be looked up again afterwards
        // by its info.
        Info selectedInfo = Manager.getSelectedNode() == null ? null :
            Manager.getSelectedNode().getInfo();

        // The visible loading frame acts as a shared busy flag, so the refresh is skipped, not
        // queued.
        if (LoadingFrame.getInstance().isVisible()) {
            return;
        }
		try {
			refreshing = true;
            if (loading) {
                LoadingFrame.getInstance().setVisible(true);
            }
            
			NewLoader.refreshDBNode(node, catalog);
		} catch (Throwable e) {
			MessageLogger.logStackTrace(e);
		} finally {
			refreshing = false;
            RecycleThread.getInstance().recycle();
            ((ConnectionInfo)node.getInfo()).setRefreshing(false);
            AutoCompleteThread.addTask(((ConnectionInfo)node.getInfo()).getSession());
            if (loading) {
                LoadingFrame.getInstance().setVisible(false);
            }
            
            Session session = ((ConnectionInfo)node.getInfo()).getSession();
            boolean selected = false;
            
            if (session != null) {
                try {
                	if (session.getSelectedInfo() != null) {
                        // The recorded parent is tried first, then the recorded selection itself;
                        // if the parent is found, it is selected even when the child also exists.
                        STreeNode snode = NodeTools.getNode(node, session.getSelectedParentInfo());    
                        if (snode == null) {
                            snode = NodeTools.getNode(node, session.getSelectedInfo());   
                        }
                        if (snode != null) {
                            Manager.setSelectedNode(snode);
                        }
                        // The tree selection is set even when snode is null; selected then stays
                        // false, so the fallback below runs.
                        Manager.getCtree().setSelectedNode(snode);  
                        selected = snode != null;
                    }
                } finally {
                	// Both recorded selections are cleared even if the lookup throws, so they
                	// apply to one refresh only.
                	session.setSelectedInfo(null);
                	session.setSelectedParentInfo(null);
                }
            }
            // Fallback: reselect the node whose info was selected before the refresh, if the
            // session had no usable recorded selection.
            if (!selected && selectedInfo != null) {
                Manager.getCtree().setSelectedNode(NodeTools.getNode(node, selectedInfo));
            }
            
            Manager.getCtree().repaint();
		}
	}
	
	public static boolean isRefreshing() {
		return refreshing;
	}
}
