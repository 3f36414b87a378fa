package com.lorletec.dtsql.settings.ui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * ------------ Name Tree Node provides the string label rather than node's object text. --------------
 * */
public final class NamedTreeNode extends DefaultMutableTreeNode
{
  private String label = null ;
/**
 * ------------- Constructor ----------
 * */
  public NamedTreeNode(String s){label = s ;}
/**
 * ------------- instead of calling object's toString() , return label's text . --------
 * */
  public final String toString(){ return label ; }
}
