package com.lorletec.dtsql.fonts;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node with a fixed label.
 *
 */
@SuppressWarnings("serial")
public final class NamedTreeNode extends DefaultMutableTreeNode {

	/**
	 * Node label 
	 */
	private String label = null;

	/**
	 * Constructor.
	 * 
	 * @param	name	label for this node 
	 */
	public NamedTreeNode(String name) {
		// The label is fixed here and is what the tree shows for this node.
		label = name;
	}

	/**
	 * Returns the label for this node.
	 * 
	 * @return	label
	 */
	@Override
	public final String toString() {
		return label;
	}

}
