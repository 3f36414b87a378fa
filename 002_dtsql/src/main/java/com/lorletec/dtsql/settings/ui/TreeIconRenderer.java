package com.lorletec.dtsql.settings.ui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.lorletec.dtsql.common.Icons;

/**
 * --------------------- TreeIconRenderer provides to render folder icons for tree nodes when the nodes are expanded/colapsed. --------
 * */
public final class TreeIconRenderer extends DefaultTreeCellRenderer
{
/**
 * --------- renders the tree labels by giving a folder icon to the tree node object -------
 * */
  public final Component getTreeCellRendererComponent(JTree tree, Object value , boolean  isSelected , 
          boolean expanded , boolean leaf , int row , boolean hasFocus) 
  {
    super.getTreeCellRendererComponent(tree,value,isSelected,expanded,leaf,row,hasFocus);
    // Rows that have no path yet keep the default look from the superclass.
    if (tree.getPathForRow(row) == null) return this ;
    if (tree.getPathForRow(row).getPath() == null) return this ;
    if (value != null)
    {
       // Every node in this tree must be a NamedTreeNode; any other value type throws
       // ClassCastException here.
       if (((NamedTreeNode)value).getChildCount() > 0)
       {
          if (expanded)  setIcon(Icons.expandedIcon) ;
          else setIcon(Icons.collapsedIcon) ;
       }
       else setIcon(null) ;
    }
    return this;
  }
}
