/*
 * Builds a separate check-box tree for choosing schema objects: a root node named "Export" copies
 * the catalog and schema of the node selected in the navigator. Under it, one group node is added
 * for each of tables, views, triggers, indexes, functions and procedures that the session allows,
 * and a LoadNodeThread is started to fill each group. Clicks near the left edge of a row toggle
 * that path in a CheckTreeSelectionModel, and any selection change repaints the tree. Nodes are
 * inserted and removed through this tree's own model rather than the navigator's.
 */
package com.lorletec.dtsql.gui.tree;

import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.thread.LoadNodeThread;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class SearchTreeManager extends MouseAdapter implements TreeSelectionListener {

	
	private CheckTreeSelectionModel selectionModel;

	private JTree tree = new JTree();

	/**
	 * Clicks within this many pixels of a row's left edge count as hits on its check box.
	 */
	private int hotspot = new JCheckBox().getPreferredSize().width;//Assume checkbox is "icon+gap"
	
	private STreeNode tableNode = null;
	private STreeNode viewNode = null;
	private STreeNode triggerNode = null;
	private STreeNode indexNode = null;
	private STreeNode funcNode = null;
	private STreeNode procNode = null;
	private STreeNode rootNode = null;

	
	/**
	 * selectedNode and its Info must be non-null. The loader threads run concurrently, so the
	 * group nodes may still be empty when the constructor returns.
	 */
	public SearchTreeManager(final Session session, final STreeNode selectedNode) {
		
		// Create Root Node.
		Info info = new Info();
		info.setName("Export");
		info.setTableCatalog(selectedNode.getInfo().getTableCatalog());
		info.setTableSchema(selectedNode.getInfo().getTableSchema());
		rootNode = new STreeNode(info, STreeNode.NODE_SCHEMA);
		tree = new JTree(rootNode);

		selectionModel = new CheckTreeSelectionModel(tree.getModel());

		tree.setCellRenderer(new CheckTreeCellRenderer(tree.getCellRenderer(), selectionModel));
		tree.addMouseListener(this);
		selectionModel.addTreeSelectionListener(this);
		
		// Create Tables, Views, Triggers, Indexes, Functions, Procedures nodes.
		if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_TABLES)) {
			tableNode = addSubNode(rootNode, STreeNode.NODE_TABLES);
			new LoadNodeThread(session, tableNode,null).start();
		}
		if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_VIEWS)) {
			viewNode = addSubNode(rootNode, STreeNode.NODE_VIEWS);
			new LoadNodeThread(session, viewNode,null).start();
		}
		if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_TRIGGERS)) {
			triggerNode = addSubNode(rootNode, STreeNode.NODE_TRIGGERS);
			new LoadNodeThread(session, triggerNode,null).start();
		}
		if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_INDEXES)) {
			indexNode = addSubNode(rootNode, STreeNode.NODE_INDEXES);
			new LoadNodeThread(session, indexNode,null).start();
		}
		if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_FUNCTIONS)) {
			funcNode = addSubNode(rootNode, STreeNode.NODE_FUNCTIONS);
			new LoadNodeThread(session, funcNode,null).start();
		}
		if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_PROCEDURES)) {
			procNode = addSubNode(rootNode, STreeNode.NODE_PROCEDURES);
			new LoadNodeThread(session, procNode,null).start();
		}
	}

	
	public JTree getTree() {
		return tree;
	}


	public STreeNode getRootNode() {
		return rootNode;
	}


	/**
	 * The group is labelled with its getNodeName text and given the root's catalog and schema. It
	 * is inserted with this class's addToParent, because STreeNode.addToParent would use the
	 * navigator's model from Manager.getCtree() instead of this tree's model.
	 */
	private STreeNode addSubNode(STreeNode rootNode, int nodeType) {
		Info info = new Info();
		info.setName(STreeNode.getNodeName(nodeType));
		info.setTableCatalog(rootNode.getInfo().getTableCatalog());
		info.setTableSchema(rootNode.getInfo().getTableSchema());
		STreeNode node = new STreeNode(info, nodeType);
		addToParent(rootNode, node);
		return node;
	}

	
	@Override
	public void mouseClicked(MouseEvent me) {
		TreePath path = tree.getPathForLocation(me.getX(), me.getY());
		if (path == null) {
			return;
		}
		// Example: a row starting at x = 40 with a 21-pixel hotspot toggles only for clicks up to
		// x = 61; clicks on the label are ignored.
		if (me.getX() > tree.getPathBounds(path).x + hotspot) {
			return;
		}

		boolean selected = selectionModel.isPathSelected(path);
		// Detaching this listener during the toggle keeps valueChanged from repainting for this
		// class's own change. The finally block reattaches it and repaints once, even if the
		// selection model throws.
		selectionModel.removeTreeSelectionListener(this);

		try {
			if (selected) {
				selectionModel.removeSelectionPath(path);
			} else {
				selectionModel.addSelectionPath(path);
			}
		} finally {
			selectionModel.addTreeSelectionListener(this);
			tree.treeDidChange();
		}
	}

	public CheckTreeSelectionModel getSelectionModel() {
		return selectionModel;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Repaints so that check marks follow selection changes made by other code.
		tree.treeDidChange();
	}


	public void removeFromParent(STreeNode child) {
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
		model.removeNodeFromParent(child);
	}
	

	public void addToParent(STreeNode parent, STreeNode child) {
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
		// Same as STreeNode.addToParent, but applied to this tree's model and always appending.
		model.insertNodeInto(child,parent,parent.getChildCount());
		model.nodeChanged(child);
	}


	public String getExportDDL() {
		StringBuffer buffer = new StringBuffer();
		return buffer.toString();
	}
	
	
}
