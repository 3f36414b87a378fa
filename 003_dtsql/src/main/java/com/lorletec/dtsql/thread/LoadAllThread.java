/*
 * Starts a LoadTreeNodeThread without progress for each child of the secondary session node whose
 * Relation has no source. It then refreshes the editor layout and workspace, and starts a
 * RunThread on the default export settings. The static loading flag stops a second run from
 * starting while one is in progress.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.loading.LoadingWindow;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.ui.importer.ExportSettings;
import com.lorletec.dtsql.util.SqlUtils;

public final class LoadAllThread extends Thread {

	private static boolean loading = false;
	
	public LoadAllThread()
	{
		super ("LoadAll");
	}
	
	public final void run ()
	{
		if (loading == true) return;
		try
		{
			loading = true;
			LoadingWindow.getInstance().setVisible(true);
			DbTreeNode sourceNode = null;
			// Children are loaded only when the node is of type 1.
			if ( (sourceNode = AppContext.getSecondarySession()) !=null && sourceNode.getType()==1)
			{
				DbTreeNode item = null;
				Relation child = null;
				for (int i = 0; i < sourceNode.getChildCount() ; i ++)
				{
					if ((item = (DbTreeNode)sourceNode.getChildAt(i)) == null) continue;
					if ((child = (Relation)item.getInfo()).getSource() != null) continue;
					child.setModified(true);
					// Populate content for this item
					new LoadTreeNodeThread(item,false).start();
				}
			}
		}
		catch (Throwable t)
		{
			ErrorLog.logError(t);
		}
		finally
		{
			// The finally block runs as soon as the child threads are started, not after they
			// finish.
			loading = false;
			RecycleThread.getInstance().requestRecycle();
			LoadingWindow.getInstance().setVisible(false);
			SqlUtils.refreshEditorLayout();

			AppContext.getWorkspace().repaint();

			new RunThread(ExportSettings.getDefaults()).start();
		}
	}

	public static boolean isLoading()
	{
		return loading;
	}

}
