package com.lorletec.dtsql.gui.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class STreeModel extends DefaultTreeModel
{
    private static final long serialVersionUID = 9010340984990879164L;

    public STreeModel(TreeNode node)
	{
		super(node);
	}

	/**
	 * Lets an unloaded node that is not itself a leaf show an expand handle before its children
	 * are fetched.
	 */
	public boolean isLeaf(Object node)
	{
		// nodes whose children are not loaded yet are shown as expandable
		if (node != null && node instanceof STreeNode)
		{
			STreeNode snode = (STreeNode) node;
			if (!snode.isLoaded() && !snode.isLeaf())
			{
				return false;
			}
		}
		return super.isLeaf(node);
	}
}
