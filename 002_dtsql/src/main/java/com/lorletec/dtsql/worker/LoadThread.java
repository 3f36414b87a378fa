/*
 * Loads one database tree node on a background thread and then tidies up the UI and session state.
 * run acts only on nodes of type 2 and sets the shared loading flag, which isLoading reports,
 * while DatabaseActions.loadDatabase runs. Its finally block clears that flag, hides the progress
 * dialog, marks the node clean or unloads it, requests a collection, fires a change event, and
 * starts a JobRunner for the scheduled export jobs.
 */
package com.lorletec.dtsql.worker;

import com.lorletec.dtsql.app.FeatureFlags;
import com.lorletec.dtsql.common.ErrorLog;
import com.lorletec.dtsql.core.DatabaseActions;
import com.lorletec.dtsql.model.meta.DatabaseEntry;
import com.lorletec.dtsql.ui.dialog.ProgressDialog;
import com.lorletec.dtsql.ui.columns.ExportJob;
import com.lorletec.dtsql.ui.tree.TreeNodeInfo;
import com.lorletec.dtsql.util.JdbcUtils;

public final class LoadThread extends Thread {

  private static boolean loading = false;

  private TreeNodeInfo node = null;
  private boolean showProgress = true;

  public LoadThread(TreeNodeInfo objectnode) {
    this(objectnode, true);
  }

  public LoadThread(TreeNodeInfo objectnode, boolean showProgress) {
    super("Load");
    this.node = objectnode;
    this.showProgress = showProgress;
  }

  public final void run() {
    if (this.node != null && this.node.getType() == 2) {
      boolean rc = false;
      try {
        LoadThread.loading = true;
        if (this.showProgress) {
          ProgressDialog.getInstance().setVisible(true);
        }

        rc = DatabaseActions.loadDatabase(this.node, this.showProgress);
      } catch(Throwable throwable) {
        ErrorLog.log(throwable);
      } finally {
        LoadThread.loading = false;
        if (this.showProgress) {
          try {
            FeatureFlags.getNavigator().showNode(this.node);
          } catch(Exception ex) {
            ErrorLog.log(ex);
          }
          ProgressDialog.getInstance().setVisible(false);
        }
        // A load that fails or throws leaves rc false, so the node is unloaded rather than left
        // half loaded.
        if (rc) {
          this.node.setDirty(false);
        } else {
          DatabaseActions.unloadDatabase(this.node);
        }
        RecycleThread.getInstance().requestGc();

        ((DatabaseEntry)this.node.getData()).setLoading(false);
        DatabaseEvents.fireChanged(((DatabaseEntry)this.node.getData()).getDatabase());
        JdbcUtils.cleanup();
        FeatureFlags.getNavigator().repaint();

        (new JobRunner(ExportJob.getScheduledJobs())).start();
      }
    }
  }

  public static boolean isLoading() {
    return loading;
  }

}
