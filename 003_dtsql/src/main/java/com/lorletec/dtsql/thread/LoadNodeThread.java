/*
 * Loads one tree node for a DatabaseSession through ConfigReader.loadNode, and marks the node's
 * info modified only while the load runs. After a load that does not throw, the node is marked
 * loaded. A non-null key is then stored in the session cache as both key and value.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.tree.DbTreeNode;

public final class LoadNodeThread extends Thread {

	private DatabaseSession model = null;
	private DbTreeNode node = null;
	private String key = null;
	
	public LoadNodeThread(DatabaseSession model,DbTreeNode node, String key)
	{
		super ("Load");
		this.node = node;
		this.model = model;
		this.key = key;
	}
	
	public final void run ()
	{
		try
		{
			try
			{
				node.getInfo().setModified(true);
				ConfigReader.loadNode(model, node, true);
			}
			finally
			{
				// Runs even when loadNode throws, and then markLoaded and the cache step are
				// skipped.
				node.getInfo().setModified(false);				
			}
			node.markLoaded(true);
			if (key ==null) return;
			model.getCache().put(key, key);
		}
		catch (Exception ex)
		{
				ErrorLog.logError(ex);
		}
	}
}
