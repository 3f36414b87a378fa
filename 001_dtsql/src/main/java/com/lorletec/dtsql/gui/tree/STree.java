package com.lorletec.dtsql.gui.tree;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.popmenu.TreePopMenu;
import com.lorletec.dtsql.sql.objs.Info;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Navigator tree backed by STreeModel; press and release both go to the popup menu so it shows on
 * either platform trigger.
 */
public class STree extends JTree implements MouseListener
{
	private static final long serialVersionUID = 8508252186529306303L;

	private TreePopMenu popMenu = new TreePopMenu();

	private DefaultTreeModel treeModel = null;

	public STree(TreeNode node)
	{
		// The model is built here so the tree and its field share the same STreeModel.
		this(new STreeModel(node));
	}

	private STree(STreeModel treeModel)
	{
		super(treeModel);
		this.treeModel = treeModel;
		this.treeModel.addTreeModelListener(new TreeModelListener()
		{
			public void treeNodesChanged(TreeModelEvent e)
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) (e.getTreePath().getLastPathComponent());
				// Only the first changed child is looked up and the result is not used.
				int index = e.getChildIndices()[0];
				node = (DefaultMutableTreeNode) (node.getChildAt(index));
			}
			public void treeNodesInserted(TreeModelEvent e)
			{
			}
			public void treeNodesRemoved(TreeModelEvent e)
			{
			}
			public void treeStructureChanged(TreeModelEvent e)
			{
			}
		});
		this.addMouseListener(this);
		this.setFont(Preferences.getFontOptions().getNavigatorFont());

	}

	public void setSelectedNode(STreeNode node)
	{
		if (node == null)
		{
			return;
		}
		TreePath treePath = new TreePath(node.getPath());
		this.setSelectionPath(treePath);
		this.scrollPathToVisible(treePath);
	}

	public void expandAll()
	{
		for (int row = 0; row < getRowCount(); row++)
			this.expandRow(row);
	}

	public void expandSubNodes(STreeNode node)
	{
		if (node == null)
		{
			return;
		}
		// Rows from the node up to just before its next sibling (for a last child, the next sibling
		// of its nearest ancestor that has one) are expanded; expanding grows the row count, so the
		// stop is kept as a distance from the end.
		int nodeRow = this.getRowForPath(new TreePath(node.getPath()));
		int nextNodeRow = 0;
		int left = 0;
		if (nodeRow < this.getRowCount() - 1)
		{
			STreeNode nextNode = null;
			for (STreeNode n = node; nextNode == null && n.getParent() != null; n = (STreeNode) n.getParent())
			{
				nextNode = (STreeNode) ((STreeNode) n.getParent()).getChildAfter(n);
			}
			if (nextNode != null)
			{
				nextNodeRow = this.getRowForPath(new TreePath(nextNode.getPath()));
				// For example, 20 rows with the next sibling on row 12 gives left 8, and the loop
				// stops 8 rows before the current end.
				left = this.getRowCount() - nextNodeRow;
			}
		}
		if (nodeRow >= 0)
		{
			for (; nodeRow < this.getRowCount() - left; nodeRow++)
			{
				this.expandRow(nodeRow);
			}
		}
	}

	public void expandNode(STreeNode node)
	{
		if (node == null)
		{
			return;
		}
		int nodeRow = this.getRowForPath(new TreePath(node.getPath()));
		this.expandRow(nodeRow);
	}

	/**
	 * Only works from a selected NODE_CONNECTION node, expanding one level for the catalog and one for
	 * the schema.
	 */
	public void expandToNode(Info info)
	{
		if (info == null || Manager.getSelectedNode() == null
				|| Manager.getSelectedNode().getInfo() == null
				|| Manager.getSelectedNode().getNodeType() != STreeNode.NODE_CONNECTION)
		{
			return;
		}

		STreeNode parentNode = Manager.getSelectedNode();
		int nodeRow = this.getRowForPath(new TreePath(parentNode.getPath()));
		this.expandRow(nodeRow);

		if (parentNode.getChildCount() == 0)
		{
			return;
		}

		// expand catalog node
		if (info.getTableCatalog() != null)
		{
			parentNode = expandSelectNode(parentNode, info);
		}

		if (parentNode == null)
		{
			return;
		}

		// expand database node
		if (info.getTableSchema() != null)
		{
			parentNode = expandSelectNode(parentNode, info);
		}
		if (parentNode == null)
		{
			return;
		}

	}

	private STreeNode expandSelectNode(STreeNode pnode, Info info)
	{

		if (pnode == null || info == null)
		{
			return null;
		}
		STreeNode node = null;
		// If no child matches, node ends null and nothing is expanded.
		for (int i = 0; i < pnode.getChildCount(); i++)
		{
			node = (STreeNode) pnode.getChildAt(i);
			if (node != null && node.getInfo() != null && node.getInfo().equal(info))
			{
				break;
			}
			node = null;
		}

		if (node != null)
		{
			int nodeRow = this.getRowForPath(new TreePath(node.getPath()));
			this.expandRow(nodeRow);
			// When the matched node already has the wanted type it is displayed and null is
			// returned, which ends the expansion in the caller.
			if (node.getInfo().getNodeType() == info.getNodeType())
			{
				Manager.getMainFrame().displayNode(node);
				node = null;
			}
		}
		return node;
	}

	public void collapseAll()
	{
		// Runs from the bottom up so collapsing a row does not shift the rows still to visit.
		for (int row = getRowCount() - 1; row >= 0; row--)
		{
			collapseRow(row);
		}
	}

	public void collapseSubNodes(STreeNode node)
	{
		if (node == null)
		{
			return;
		}
		int nodeRow = this.getRowForPath(new TreePath(node.getPath()));
		int nextNodeRow = this.getRowCount();
		if (nodeRow < this.getRowCount() - 1)
		{
			STreeNode nextNode = null;
			// The subtree ends at the next sibling of the node or, for a last child, of its
			// nearest ancestor that has one; with none it runs to the end of the tree.
			for (STreeNode n = node; nextNode == null && n.getParent() != null; n = (STreeNode) n.getParent())
			{
				nextNode = (STreeNode) ((STreeNode) n.getParent()).getChildAfter(n);
			}
			if (nextNode != null)
			{
				nextNodeRow = this.getRowForPath(new TreePath(nextNode.getPath()));
			}
		}
		// Collapses from the row before the next node up to the node's row, bottom up.
		if (nodeRow >= 0)
		{
			for (nextNodeRow--; nextNodeRow >= nodeRow; nextNodeRow--)
			{
				collapseRow(nextNodeRow);
			}
		}
	}

	// ========================== mouse Listener operator ===================

	public void mouseClicked(MouseEvent e)
	{}

	public void mouseEntered(MouseEvent e)
	{}

	public void mouseExited(MouseEvent e)
	{}

	public void mousePressed(MouseEvent e)
	{
		popMenu.showPopup(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		popMenu.showPopup(e);
	}

}
