package com.lorletec.dtsql.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The constructor argument is not stored.
 */
final class TreeChangeListener implements TreeModelListener {
  /**
   * Constructor TreeChangeListener.
   * 
   * @param _parent NavigatorTree
   */
  TreeChangeListener(NavigatorTree _parent) {
    super();
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.event.TreeModelListener#treeNodesChanged(javax.swing.event.TreeModelEvent)
   */
  public final void treeNodesChanged(TreeModelEvent e) {
    DefaultMutableTreeNode node;
    // Throws if the event has no child indices, such as a change to the root.
    node = (DefaultMutableTreeNode) (e.getTreePath().getLastPathComponent());
    // looks up the first changed child; the result is not used
    node.getChildAt(e.getChildIndices()[0]);
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.event.TreeModelListener#treeNodesInserted(javax.swing.event.TreeModelEvent)
   */
  public final void treeNodesInserted(TreeModelEvent e) {}

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.event.TreeModelListener#treeNodesRemoved(javax.swing.event.TreeModelEvent)
   */
  public final void treeNodesRemoved(TreeModelEvent e) {}

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.event.TreeModelListener#treeStructureChanged(javax.swing.event.TreeModelEvent)
   */
  public final void treeStructureChanged(TreeModelEvent e) {}
}
