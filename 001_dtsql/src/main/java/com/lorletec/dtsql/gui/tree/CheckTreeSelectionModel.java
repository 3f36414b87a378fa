/*
 * A discontiguous selection model that cascades check state through the tree. Adding a path also
 * adds its ancestors and, recursively, every child the TreeModel reports. Removing a path removes
 * its descendants, then walks upward, removing each ancestor whose other children are all
 * unselected. Child STreeNodes also get their selected flag set. Every node in the tree must be an
 * STreeNode.
 */
package com.lorletec.dtsql.gui.tree;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class CheckTreeSelectionModel extends DefaultTreeSelectionModel
{
    private static final long serialVersionUID = 7092856325295460176L;
    /**
     * Used to list children and must be the model of the tree that shows these paths.
     */
    private TreeModel model;

    public CheckTreeSelectionModel(TreeModel model)
    {
        this.model = model;
        setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }

    public void addSelectionPaths(TreePath[] paths)
    {
        // select all ancestors, then the paths themselves and their children
        TreePath parentPath = null;
        // Only the ancestors of the first path are added, one at a time through a reused
        // one-element array; for Export/Tables/T1 that adds Export/Tables and then Export.
        TreePath[] pPaths = new TreePath[1];
        pPaths[0] = paths[0];
        while ((parentPath = pPaths[0].getParentPath()) != null)
        {
            pPaths[0] = parentPath;
            super.addSelectionPaths(pPaths);
        }
        super.addSelectionPaths(paths);
        // Each child goes back through addSelectionPaths, so the cascade reaches the whole loaded
        // subtree.
        toggleChildSelectTion(paths, true);
    }

    private void toggleChildSelectTion(TreePath[] paths, boolean b)
    {
        // Only the last path in the array is expanded to its children.
        Object node = paths[paths.length - 1].getLastPathComponent();

        for (int i = 0; i < ((STreeNode) node).getChildCount(); i++)
        {
            ((STreeNode) ((STreeNode) node).getChildAt(i)).setSelected(b);
        }
        int childCount = model.getChildCount(node);
        TreePath[] cpaths = new TreePath[1];
        for (int i = 0; i < childCount; i++)
        {
            Object childNode = model.getChild(node, i);
            // One array is reused for each child, and the recursive call fills its own array.
            cpaths[cpaths.length - 1] = paths[paths.length - 1].pathByAddingChild(childNode);
            if (b)
            {
                addSelectionPaths(cpaths);
            } else
            {
                removeSelectionPaths(cpaths);
            }
        }
    }

    private boolean anySiblingsSelected(TreePath path)
    {
        TreePath parent = path.getParentPath();

        // return true if we dont have a parent
        // because the root of the tree has no siblings
        if (parent == null)
        {
            // The root counts as having a selected sibling, which stops the upward walk there.
            return true;
        }

        Object node = path.getLastPathComponent();
        Object parentNode = parent.getLastPathComponent();

        int childCount = model.getChildCount(parentNode);
        for (int i = 0; i < childCount; i++)
        {
            Object childNode = model.getChild(parentNode, i);

            if (childNode == node)
            {
                continue;
            }

            if (isPathSelected(parent.pathByAddingChild(childNode)))
            {
                return true;
            }
        }

        return false;
    }

    public void removeSelectionPaths(TreePath[] paths)
    {
        // unselect all descendants of paths[]
        super.removeSelectionPaths(paths);
        // Descendants are cleared first, so the sibling checks below see the subtree already
        // unselected.
        toggleChildSelectTion(paths, false);

        // if all siblings were deselected unselect parent and recurse
        TreePath path = null;
        // Overwrites the caller's last array element with each parent in turn; for
        // Export/Tables/T1 with no other checked table, Tables is removed and the walk stops at
        // the root.
        while (!anySiblingsSelected(path = paths[paths.length - 1]))
        {
            paths[paths.length - 1] = path.getParentPath();
            super.removeSelectionPaths(paths);
        }
    }
}
