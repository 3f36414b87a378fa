/*
 * Loads a type-2 tree node through ConfigReader.loadNode, and with showProgress it shows the
 * loading window and then the node in the workspace. The finally block keeps or clears the node's
 * content depending on loadNode's result. It also clears the Relation's modified flag, queues its
 * source with RequestQueueThread and starts a RunThread on the default export settings. The static
 * loading flag is shared by all instances, so it drops to false when any one of them ends.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.loading.LoadingWindow;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.ui.importer.ExportSettings;
import com.lorletec.dtsql.util.SqlUtils;

public final class LoadTreeNodeThread extends Thread {

	private static boolean loading = false;
	
	private DbTreeNode node = null;
	private boolean showProgress = true;
	
	public LoadTreeNodeThread(DbTreeNode node)
	{
		this (node, true);
	}
	public LoadTreeNodeThread(DbTreeNode node,boolean showProgress)
	{
		super ("Load");
		this.node = node;
		this.showProgress = showProgress;
	}
	
	public final void run ()
	{
		if (node == null) return;
		int type = node.getType();
		if (type != 2) return;

		boolean undoReceived = false;
		try
		{
			loading = true;
			if (showProgress==true) LoadingWindow.getInstance().setVisible(true);
			undoReceived = ConfigReader.loadNode(node,showProgress);
		}
		catch (Throwable t)
		{
			ErrorLog.logError(t);
		}
		finally
		{
			loading = false;
			if (showProgress==true)
			{
				try
				{
					AppContext.getWorkspace().showNode(node);
				}catch (Exception ex)
				{
					ErrorLog.logError(ex);
				}
				LoadingWindow.getInstance().setVisible(false);
			}
			// undoReceived stays false when loadNode throws, so a failed load goes through
			// ConfigReader.clearNode, and a true result only calls clearLeaf(false).
			if (undoReceived==true)
			{
				node.clearLeaf(false);
			}
			else
			{
				ConfigReader.clearNode(node);
			}
			RecycleThread.getInstance().requestRecycle();
			((Relation)node.getInfo()).setModified(false);
			RequestQueueThread.enqueue(((Relation)node.getInfo()).getSource());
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
