/*
 * Builds a separate checkable tree for exporting objects of one schema, rooted at an "Export" node
 * carrying the selected node's catalog and schema. The constructor wires a
 * CheckTreeSelectionModel, a CheckTreeCellRenderer and this object as mouse and selection
 * listener, then adds one category child for each object type the session enables and starts a
 * LoadNodeThread per category to fill it. Clicks on the check box area toggle the path in the
 * selection model, and selection events repaint the tree. Nodes are added and removed through the
 * DefaultTreeModel so the view is told.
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

public class CheckTreeManager extends MouseAdapter implements TreeSelectionListener
{
    private CheckTreeSelectionModel selectionModel;
    /**
     * Replaced in the constructor by the tree built on the root node.
     */
    private JTree tree = new JTree();
    /**
     * Width of a default check box, taken as the width of the check box the renderer draws at the
     * left of each row.
     */
    private int hotspot = new JCheckBox().getPreferredSize().width;

    /**
     * Category nodes stay null for types the session does not enable.
     */
    private STreeNode tableNode = null;
    private STreeNode viewNode = null;
    private STreeNode triggerNode = null;
    private STreeNode indexNode = null;
    private STreeNode funcNode = null;
    private STreeNode procNode = null;
    private STreeNode rootNode = null;

    public CheckTreeManager(Session session, STreeNode selectedNode)
    {
        Info info = new Info();
        info.setName("Export");
        // The selected node must carry an Info; its catalog and schema are passed down to every
        // category node.
        info.setTableCatalog(selectedNode.getInfo().getTableCatalog());
        info.setTableSchema(selectedNode.getInfo().getTableSchema());

        rootNode = new STreeNode(info, STreeNode.NODE_SCHEMA);

        tree = new JTree(rootNode);
        // JTree built from a TreeNode uses a DefaultTreeModel, which the casts in addToParent and
        // removeFromParent depend on.
        selectionModel = new CheckTreeSelectionModel(tree.getModel());
        // This model is not installed as the tree's own selection model, so checked state is
        // separate from the highlighted row.
        tree.setCellRenderer(new CheckTreeCellRenderer(tree.getCellRenderer(), selectionModel));
        tree.addMouseListener(this);
        selectionModel.addTreeSelectionListener(this);

        // Categories are appended in this order: tables, views, triggers, indexes, functions,
        // procedures.
        if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_TABLES))
        {
            tableNode = addSubNode(rootNode, STreeNode.NODE_TABLES);
            // The thread fills the category on its own, so its children may arrive after the
            // constructor returns.
            LoadNodeThread chThread = new LoadNodeThread(session, tableNode, null);
            chThread.start();
        }

        if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_VIEWS))
        {
            viewNode = addSubNode(rootNode, STreeNode.NODE_VIEWS);
            LoadNodeThread chThread = new LoadNodeThread(session, viewNode, null);
            chThread.start();
        }

        if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_TRIGGERS))
        {
            triggerNode = addSubNode(rootNode, STreeNode.NODE_TRIGGERS);
            LoadNodeThread chThread = new LoadNodeThread(session, triggerNode, null);
            chThread.start();
        }
        if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_INDEXES))
        {
            indexNode = addSubNode(rootNode, STreeNode.NODE_INDEXES);
            LoadNodeThread chThread = new LoadNodeThread(session, indexNode, null);
            chThread.start();
        }
        if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_FUNCTIONS))
        {
            funcNode = addSubNode(rootNode, STreeNode.NODE_FUNCTIONS);
            LoadNodeThread chThread = new LoadNodeThread(session, funcNode, null);
            chThread.start();
        }
        if (session.getDbSubData().isNodeEditEnabled(STreeNode.NODE_PROCEDURES))
        {
            procNode = addSubNode(rootNode, STreeNode.NODE_PROCEDURES);
            LoadNodeThread chThread = new LoadNodeThread(session, procNode, null);
            chThread.start();
        }
    }

    public JTree getTree()
    {
        return tree;
    }

    public STreeNode getRootNode()
    {
        return rootNode;
    }

    /**
     * The child gets its display name from its type and inherits catalog and schema from the
     * parent, then goes last under it.
     */
    private STreeNode addSubNode(STreeNode rootNode, int nodeType)
    {
        Info info = new Info();
        info.setName(STreeNode.getNodeName(nodeType));
        info.setTableCatalog(rootNode.getInfo().getTableCatalog());
        info.setTableSchema(rootNode.getInfo().getTableSchema());
        STreeNode node = new STreeNode(info, nodeType);
        addToParent(rootNode, node);
        return node;
    }

    public void mouseClicked(MouseEvent me)
    {
        // A click below or beside all rows has no path and is ignored.
        TreePath path = tree.getPathForLocation(me.getX(), me.getY());
        if (path == null)
        {
            return;
        }
        // only clicks on the check box toggle the selection
        if (me.getX() > tree.getPathBounds(path).x + hotspot)
        {
            // Example: with the row starting at x = 40 and a hotspot of 20, clicks at x up to 60
            // toggle and clicks further right do nothing.
            return;
        }
        boolean selected = selectionModel.isPathSelected(path);
        // The listener is detached while the model cascades through ancestors and descendants, so
        // valueChanged does not repaint once per path.
        selectionModel.removeTreeSelectionListener(this);
        try
        {
            if (selected)
            {
                selectionModel.removeSelectionPath(path);
            }
            else
            {
                selectionModel.addSelectionPath(path);
            }
        }
        finally
        {
            // Reattaches the listener and repaints once even if the change throws.
            selectionModel.addTreeSelectionListener(this);
            tree.treeDidChange();
        }
    }

    public CheckTreeSelectionModel getSelectionModel()
    {
        return selectionModel;
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        tree.treeDidChange();
    }

    public void removeFromParent(STreeNode child)
    {
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        model.removeNodeFromParent(child);
    }

    /**
     * Inserting at the current child count appends the child, and the model fires the insertion
     * event.
     */
    public void addToParent(STreeNode parent, STreeNode child)
    {
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        model.insertNodeInto(child, parent, parent.getChildCount());
        model.nodeChanged(child);
    }

    public String getExportDDL()
    {
        StringBuffer buffer = new StringBuffer();
        return buffer.toString();
    }
}
