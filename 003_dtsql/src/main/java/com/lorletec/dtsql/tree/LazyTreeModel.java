/*
 * Tree model that shows DbTreeNodes as expandable while their children are still unloaded, unless
 * the node is flagged as a leaf. All other nodes follow the standard rule.
 */
package com.lorletec.dtsql.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public final class LazyTreeModel extends DefaultTreeModel {
  /**
   * Constructor LazyTreeModel.
   * 
   * @param root TreeNode
   */
  public LazyTreeModel(TreeNode root) {
    super(root);
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.tree.DefaultTreeModel#isLeaf(java.lang.Object)
   */
  public final boolean isLeaf(Object aNode) {
    if (aNode != null) {
      if (aNode instanceof DbTreeNode) {
        DbTreeNode dbnode = (DbTreeNode) aNode;
        // A not-yet-loaded, non-leaf node gets an expand handle before any children exist.
        if (!dbnode.isLoaded() && !dbnode.isLeaf()) {
          return false;
        }
      }
    }
    return super.isLeaf(aNode);
  }
}
