/*
 * Loads the children of one tree node for an existing session on a background thread, marking the
 * node's info as loading only while the load runs. The node is flagged loaded, and its path is
 * recorded in the session's loaded-node map (keyed and valued by the path), only when the load
 * returns normally.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;

/**
 * Load Information for a Node.
 */

public class LoadNodeThread extends Thread {
    private Session session = null;
    private STreeNode node = null;
    private String nodePath = null;

    public LoadNodeThread(Session session, STreeNode node, String nodePath) {
        super("Load");
        this.node = node;
        this.session = session;
        this.nodePath = nodePath;
    }

    public void run() {
        try {
            try {
                node.getInfo().setLoading(true);
                NewLoader.loadNode(session, node, true);
            } finally {
                // The inner finally clears the loading flag even if the load throws; the outer
                // catch then logs the error and the node is not marked loaded.
                node.getInfo().setLoading(false);
            }
            node.setLoaded(true);
            if (nodePath != null) {
                session.getLoadedNodes().put(nodePath, nodePath);
            }
        } catch (Exception e) {
           MessageLogger.logStackTrace(e);
        }
    }
}
