/*
 * Builds a separate check-box tree for picking database objects to export. A root named "Export"
 * copies its schema and catalog from the node passed in. One category child is added for each
 * object kind the session options enable, and each is filled by its own LoadNodeThread. A click
 * inside the check-box strip of a row toggles that path in the CheckTreeSelectionModel, which also
 * ticks or unticks related parents and children. The tree is then repainted so
 * CheckTreeCellRenderer shows the new ticks.
 */
package com.lorletec.dtsql.tree;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.thread.LoadNodeThread;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public final class ExportTree extends MouseAdapter implements TreeSelectionListener {
  /**
   * Replaced in the constructor by a tree built over the export root.
   */
  private JTree tree = new JTree();
  /**
   * Width of a default check box, used as the clickable strip at the left edge of each row.
   */
  private int checkBoxWidth = (new JCheckBox()).getPreferredSize().width;
  /**
   * Kept apart from the tree's own selection model; only the renderer and mouseClicked consult it.
   */
  private CheckTreeSelectionModel selectionModel;
  /**
   * Each category field stays null when its option is disabled.
   */
  private DbTreeNode tablesNode = null;
  private DbTreeNode viewsNode = null;
  private DbTreeNode triggersNode = null;
  private DbTreeNode indexesNode = null;
  private DbTreeNode functionsNode = null;
  private DbTreeNode proceduresNode = null;
  private DbTreeNode rootNode = null;

  /**
   * Constructor ExportTree.
   * 
   * @param session Session
   * @param rootNode DbTreeNode
   */


  public ExportTree(DatabaseSession session, DbTreeNode rootNode) {
    DbObject info = new DbObject();
    info.setName("Export");
    // The given node must carry a non-null info, or this line throws.
    info.setSchema(rootNode.getInfo().getSchema());
    info.setCatalog(rootNode.getInfo().getCatalog());
    // Type 4 is named "Schema" by typeName; the visible label is the info name "Export".
    this.rootNode = new DbTreeNode(info, 4);
    tree = new JTree(this.rootNode);
    selectionModel = new CheckTreeSelectionModel(tree.getModel());
    // The tree's default renderer is wrapped, so each row shows a check box beside the usual
    // label.
    tree.setCellRenderer(new CheckTreeCellRenderer(tree.getCellRenderer(), selectionModel));
    tree.addMouseListener(this);
    // Any change made to the selection outside mouseClicked also triggers a repaint, through
    // valueChanged.
    selectionModel.addTreeSelectionListener(this);
    // Each category is inserted first and its loader started straight after, so children arrive in
    // the background while the tree is already on screen.
    if (session.getSessionOptions().isEnabled(5)) {
      tablesNode = addNode(this.rootNode, 5);
      (new LoadNodeThread(session, tablesNode, null)).start();
    }
    if (session.getSessionOptions().isEnabled(62)) {
      viewsNode = addNode(this.rootNode, 62);
      (new LoadNodeThread(session, viewsNode, null)).start();
    }
    if (session.getSessionOptions().isEnabled(9)) {
      triggersNode = addNode(this.rootNode, 9);
      (new LoadNodeThread(session, triggersNode, null)).start();
    }
    if (session.getSessionOptions().isEnabled(8)) {
      indexesNode = addNode(this.rootNode, 8);
      (new LoadNodeThread(session, indexesNode, null)).start();
    }
    if (session.getSessionOptions().isEnabled(11)) {
      functionsNode = addNode(this.rootNode, 11);
      (new LoadNodeThread(session, functionsNode, null)).start();
    }
    if (session.getSessionOptions().isEnabled(10)) {
      proceduresNode = addNode(this.rootNode, 10);
      (new LoadNodeThread(session, proceduresNode, null)).start();
    }
  }

  /**
   * Method getTree.
   * 
   * @return JTree
   */


  public final JTree getTree() {
    return tree;
  }

  /**
   * Method getRoot.
   * 
   * @return DbTreeNode
   */


  public final DbTreeNode getRoot() {
    return rootNode;
  }

  /**
   * Method addNode.
   * 
   * @param parent DbTreeNode
   * @param type int
   * @return DbTreeNode
   */


  private DbTreeNode addNode(DbTreeNode parent, int type) {
    // Names the category with typeName, copies schema and catalog from the parent, and appends it
    // through the model so the tree displays it.
    DbObject info = new DbObject();
    info.setName(DbTreeNode.typeName(type));
    info.setSchema(parent.getInfo().getSchema());
    info.setCatalog(parent.getInfo().getCatalog());
    DbTreeNode node = new DbTreeNode(info, type);
    ((DefaultTreeModel) tree.getModel()).insertNodeInto(node, parent, parent.getChildCount());
    ((DefaultTreeModel) tree.getModel()).nodeChanged(node);
    return node;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
   */
  public final void mouseClicked(MouseEvent e) {
    final TreePath path = tree.getPathForLocation(e.getX(), e.getY());
    if (path == null) {
      return;
    }
    // Clicks to the right of the check box, on the label text, leave the selection unchanged.
    if (e.getX() > tree.getPathBounds(path).x + checkBoxWidth) {
      return;
    }
    boolean selected = selectionModel.isPathSelected(path);
    // Detaches this listener so the cascade of parent and child updates does not fire a repaint
    // for each path; a single repaint follows in finally.
    selectionModel.removeTreeSelectionListener(this);
    try {
      if (selected) {
        selectionModel.removeSelectionPath(path);
      } else {
        selectionModel.addSelectionPath(path);
      }
    } finally {
      // Runs even if the toggle throws, so the listener is never lost and the tree still repaints.
      selectionModel.addTreeSelectionListener(this);
      tree.treeDidChange();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
   */
  public final void valueChanged(TreeSelectionEvent e) {
    // A full repaint is needed because one change can alter the ticks on many rows.
    tree.treeDidChange();
  }
}
