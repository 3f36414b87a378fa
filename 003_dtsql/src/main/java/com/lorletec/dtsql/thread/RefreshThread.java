/*
 * Refreshes a tree node through ConfigReader.refreshNode, first passing a node that is not of type
 * 2 through ConfigReader.resolveNode. Afterwards it clears the Relation's cascading flag, queues
 * its source and picks the config store's root. That root is the node found for the session's
 * secondary catalog, else for its primary catalog, else for the primary session captured before
 * the refresh. The session's two catalog fields are reset to null even if that lookup throws.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.loading.LoadingWindow;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;

public final class RefreshThread extends Thread {

	private static boolean loading = false;

	private DbTreeNode node = null;
	private String key = null;
	private boolean showProgress = true;
	
	public RefreshThread(DbTreeNode node)
	{
		this (node, null);
	}
	
	public RefreshThread(DbTreeNode node, String key)
	{
		super ("Refresh");
		this.node = node;
		this.key = key;
	}
	
	public final void run ()
	{
		if (node == null) return;
		if (node.getInfo()==null) return;
		if (node.getType() != 2)
		{
			node = ConfigReader.resolveNode(node);
		}
		// The resolved node must again be non-null, carry info and be of type 2, or nothing is
		// refreshed.
		if (node == null || node.getInfo()==null) return;
		if (node.getType() != 2) return;

		DbObject primaryNode = null;
		// Captured before refreshNode so the same primary session can be looked up again when no
		// catalog node is chosen.
		if (AppContext.getPrimarySession()==null) primaryNode = null;
		else primaryNode = AppContext.getPrimarySession().getInfo();
		// Another task is already running
		if (LoadingWindow.getInstance().isVisible()==true) return;
		try
		{
			loading = true;
			if (showProgress==true) LoadingWindow.getInstance().setVisible(true);
			ConfigReader.refreshNode(node, key);
		}catch (Throwable t)
		{
			ErrorLog.logError(t);
		}
		finally
		{
			loading = false;
			RecycleThread.getInstance().requestRecycle();
			((Relation)node.getInfo()).setCascading(false);
			RequestQueueThread.enqueue(((Relation)node.getInfo()).getSource());
			if (showProgress==true) LoadingWindow.getInstance().setVisible(false);
			DatabaseSession model = ((Relation)node.getInfo()).getSource();
			boolean catalogChange = false;
			DbTreeNode catalogNode = null;
			if (model!=null)
			{
				try
				{
					if (model.getPrimaryCatalog()!=null)
					{
						if ((catalogNode = MetadataQueries.findNodeByKey(node, model.getSecondaryCatalog()))==null)
							catalogNode = MetadataQueries.findNodeByKey(node, model.getPrimaryCatalog());
						// setRoot runs even when catalogNode is null, but catalogChange then stays
						// false, so the lookup by primaryNode below can still replace that root.
						if (catalogNode != null)  		AppContext.setPrimarySession(catalogNode);
						AppContext.getConfigStore().setRoot(catalogNode);
						if (catalogNode!=null) catalogChange = true;
					}
				}
				finally
				{
					model.setPrimaryCatalog(null);
					model.setSecondaryCatalog(null);
				}
			}
			if (catalogChange==false)
			{
				if (primaryNode!=null)
				{
					catalogNode = MetadataQueries.findNodeByKey(node, primaryNode);
					AppContext.getConfigStore().setRoot(catalogNode);
				}
			}
			AppContext.getConfigStore().repaint();
		}
	}
	
	public static boolean isLoading()
	{
		return loading;
	}

}
