package com.lorletec.dtsql.tree;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Selection model where selecting a path also selects its ancestors and descendants, and
 * deselecting cascades down and then up to ancestors with no other selected child.
 */
public final class CheckTreeSelectionModel extends DefaultTreeSelectionModel {
  private TreeModel model;

  /**
   * Constructor CheckTreeSelectionModel.
   * 
   * @param model TreeModel
   */
  public CheckTreeSelectionModel(TreeModel model) {
    this.model = model;
    // Discontiguous mode is needed because checked paths are arbitrary, not one contiguous range.
    setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
  }

  /**
   * Method addSelectionPaths.
   * 
   * @param paths TreePath[]
   * @see javax.swing.tree.DefaultTreeSelectionModel#addSelectionPaths(TreePath[])
   */
  public final void addSelectionPaths(TreePath[] paths) {
    // Only paths[0] gets its ancestors selected and only the last path gets its children selected;
    // middle entries of a longer array are added without cascading. An empty array throws.
    TreePath[] singlePathHolder = new TreePath[1];
    singlePathHolder[0] = paths[0];
    // first ensure that all parents of paths to be selected are
    // also selected
    TreePath parent = singlePathHolder[0].getParentPath();
    while (parent != null) {
      singlePathHolder[0] = parent;
      // Ancestors are added one at a time using the super method, so they do not in turn cascade
      // into their own children.
      super.addSelectionPaths(singlePathHolder);
      parent = parent.getParentPath();
    }
    super.addSelectionPaths(paths);
    // then select all children of the last path as well
    setChildrenSelected(paths, true);
  }

  /**
   * Recurses through addSelectionPaths or removeSelectionPaths, so the whole subtree under the
   * last path follows the new state.
   */
  private void setChildrenSelected(TreePath[] paths, boolean selected) {
    // Marks direct children right away, before their rows are painted.
    DbTreeNode node = (DbTreeNode) paths[paths.length - 1].getLastPathComponent();
    for (int i = 0; i < node.getChildCount(); i++) {
      ((DbTreeNode) node.getChildAt(i)).setMarked(selected);
    }
    int n = model.getChildCount(node);
    TreePath[] singlePathHolder = new TreePath[1];
    for (int i = 0; i < n; i++) {
      Object child = model.getChild(node, i);
      singlePathHolder[0] = paths[paths.length - 1].pathByAddingChild(child);
      if (selected) {
        addSelectionPaths(singlePathHolder);
      } else {
        removeSelectionPaths(singlePathHolder);
      }
    }
  }

  /**
   * Method removeSelectionPaths.
   * 
   * @param paths TreePath[]
   * @see javax.swing.tree.DefaultTreeSelectionModel#removeSelectionPaths(TreePath[])
   */
  public final void removeSelectionPaths(TreePath[] paths) {
    super.removeSelectionPaths(paths);
    setChildrenSelected(paths, false);
    // Walks upward: after each removal the last entry is set to the parent, so the next pass checks the
    // parent's siblings. It stops at the root, whose hasSelectedSibling stays true, or at a level
    // that still has a selected sibling. It overwrites the caller's array.
    for (TreePath path = paths[paths.length - 1]; true; path = paths[paths.length - 1]) {
      // check if any siblings are still selected in which case their
      // parent must remain selected as well
      TreePath parent = path.getParentPath();
      boolean hasSelectedSibling = true;
      if (parent != null) {
        Object node = path.getLastPathComponent();
        Object parentNode = parent.getLastPathComponent();
        hasSelectedSibling = false;
        int n = model.getChildCount(parentNode);
        for (int i = 0; i < n; i++) {
          Object child = model.getChild(parentNode, i);
          if (child == node) {
            continue;
          }
          if (isPathSelected(parent.pathByAddingChild(child))) {
            hasSelectedSibling = true;
            break;
          }
        }
      }
      if (hasSelectedSibling) {
        break;
      }
      paths[paths.length - 1] = path.getParentPath();
      super.removeSelectionPaths(paths);
    }
  }
}
