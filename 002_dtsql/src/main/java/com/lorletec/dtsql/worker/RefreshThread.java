/*
 * Refreshes, on a background thread, the database node that a given tree node belongs to, and then
 * restores the tree selection. run moves from any node up to its node of type 2, records the
 * object selected in the selection panel, and sets the shared refreshing flag around
 * DatabaseActions.refresh. Its finally block clears the flag and the entry's refreshing state,
 * requests a collection, fires a change event, hides the dialog and reselects a node.
 */
package com.lorletec.dtsql.worker;

import com.lorletec.dtsql.app.FeatureFlags;
import com.lorletec.dtsql.common.ErrorLog;
import com.lorletec.dtsql.core.DatabaseActions;
import com.lorletec.dtsql.core.NodeFinder;
import com.lorletec.dtsql.model.Database;
import com.lorletec.dtsql.model.meta.DatabaseEntry;
import com.lorletec.dtsql.model.meta.DbObject;
import com.lorletec.dtsql.ui.dialog.ProgressDialog;
import com.lorletec.dtsql.ui.tree.TreeNodeInfo;

public final class RefreshThread extends Thread {

  private static boolean refreshing = false;

  private TreeNodeInfo node = null;
  private String objectName = null;
  private boolean showProgress = true;

  public RefreshThread(TreeNodeInfo objectnode) {
    this(objectnode, null);
  }

  public RefreshThread(TreeNodeInfo objectnode, String objectName) {
    super("Refresh");
    this.node = objectnode;
    this.objectName = objectName;
  }

  public final void run() {
    if (this.node == null || this.node.getData() == null) {
      return;
    }
    // Refresh always works on the database node the given node belongs to
    if (this.node.getType() != 2) {
      this.node = DatabaseActions.findDatabaseNode(this.node);
    }
    if (this.node == null || this.node.getData() == null || this.node.getType() != 2)
      return;
    DbObject selected = null;
    if (FeatureFlags.getSelectionPanel() == null) {
      selected = null;
    } else {
      selected = FeatureFlags.getSelectionPanel().getSelectedObject();
    }
    // While the progress dialog is visible the thread returns at once, before the refreshing flag
    // is set and without touching the entry's refreshing state.
    if (ProgressDialog.getInstance().isVisible()) {
      return;
    }
    try {
      RefreshThread.refreshing = true;
      if (this.showProgress) {
        ProgressDialog.getInstance().setVisible(true);
      }

      DatabaseActions.refresh(this.node, this.objectName);
    } catch(Throwable throwable) {
      ErrorLog.log(throwable);
    } finally {
      RefreshThread.refreshing = false;
      RecycleThread.getInstance().requestGc();
      ((DatabaseEntry)this.node.getData()).setRefreshing(false);
      DatabaseEvents.fireChanged(((DatabaseEntry)this.node.getData()).getDatabase());
      if (this.showProgress) {
        ProgressDialog.getInstance().setVisible(false);
      }

      Database database = ((DatabaseEntry)this.node.getData()).getDatabase();
      boolean restored = false;
      if (database != null) {
        try {
          // The saved detail selection is tried first, then the saved selection. The pair is
          // cleared in the finally below even if the lookup throws, so it serves one refresh only.
          if (database.getSavedSelection() != null) {
            TreeNodeInfo snode = NodeFinder.find(this.node, database.getSavedDetailSelection());
            if (snode == null) {
              snode = NodeFinder.find(this.node, database.getSavedSelection());
            }
            if (snode != null) {
              FeatureFlags.expandTo(snode);
            }
            FeatureFlags.getTree().showNode(snode);
            restored = snode != null;
          }
        } finally {
          database.setSavedSelection((DbObject) null);
          database.setSavedDetailSelection((DbObject) null);
        }
      }
      // When no saved selection exists or it is not found, the object selected before the refresh
      // is shown instead.
      if (!restored && selected != null) {
        FeatureFlags.getTree().showNode(NodeFinder.find(this.node, selected));
      }
      FeatureFlags.getTree().repaint();
    }
  }

  public static boolean isRefreshing() {
    return RefreshThread.refreshing;
  }

}
