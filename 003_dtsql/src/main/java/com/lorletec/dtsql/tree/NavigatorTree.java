/*
 * Main navigator tree: wraps its root in a LazyTreeModel, listens to that model through a
 * TreeChangeListener, and uses the configured view font. Both mouse press and mouse release are
 * passed to TreeContextMenu, so the popup menu appears whichever of the two events the platform
 * treats as the popup trigger. selectNode and expandNode build a TreePath from a node's path to
 * the root.
 */
package com.lorletec.dtsql.tree;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.d.popup.TreeContextMenu;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class NavigatorTree extends JTree implements MouseListener {
    private TreeContextMenu mouseHandler = new TreeContextMenu();
    private DefaultTreeModel model = null;

    /**
     * Constructor NavigatorTree.
     * 
     * @param root
     *            TreeNode
     */
    public NavigatorTree(TreeNode root) {
        // Delegates to the private constructor so one LazyTreeModel instance is passed to super
        // and also kept in the field.
        this(new LazyTreeModel(root));
    }

    private NavigatorTree(LazyTreeModel model) {
        super(model);
        this.model = model;
        this.model.addTreeModelListener(new TreeChangeListener(this));
        addMouseListener(this);
        setFont(ConfigRegistry.getChainedViewOptions().getFont());
    }

    /**
     * Method selectNode.
     * 
     * @param _node
     *            DbTreeNode
     */
    public final void selectNode(DbTreeNode _node) {
        if (_node == null)
            return;
        // Selects the node and scrolls it into view; a null node is ignored.
        TreePath path = new TreePath(_node.getPath());
        setSelectionPath(path);
        scrollPathToVisible(path);
    }

    /**
     * Method expandNode.
     * 
     * @param _node
     *            DbTreeNode
     */
    public final void expandNode(DbTreeNode _node) {
        if (_node == null)
            return;
        TreePath path = new TreePath(_node.getPath());
        // Expands by row, so it works only while the node's row is visible.
        expandRow(getRowForPath(path));
    }

    public final void mouseClicked(MouseEvent e) {

    }

    public final void mouseEntered(MouseEvent e) {

    }

    public final void mouseExited(MouseEvent e) {

    }

    /**
     * Both press and release go to the same handler, which shows the menu only on the popup
     * trigger.
     */
    public final void mousePressed(MouseEvent e) {
        mouseHandler.showOnPopupTrigger(e);
    }

    public final void mouseReleased(MouseEvent e) {
        mouseHandler.showOnPopupTrigger(e);
    }
}
