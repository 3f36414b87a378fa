package com.lorletec.dtsql.gui.config;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.lorletec.dtsql.util.ADefines;

/**
 * Tree cell renderer for folders
 *
 */
public final class ConfigTreeRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Shows an open or closed folder icon for nodes that have children.
	 */
	@Override
	public final Component getTreeCellRendererComponent(JTree tree, Object value,
									boolean sel, boolean expanded, boolean leaf,
									int row, boolean hasFocus) {
		// The superclass sets text, colors and its default icon; the code below only replaces the
		// icon.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// A row with no path is left with the superclass rendering.
		if (tree.getPathForRow(row) == null) { return this; }
		// The path is fetched again for this check; a row outside the tree already returned at the
		// first check.
		if (tree.getPathForRow(row).getPath() == null) { return this; }
		// A null value keeps the icon the superclass chose.
		if (value != null) {
			// Every value in this tree is assumed to be a ConfigTreeNode; any other node type
			// throws ClassCastException.
			int children = ((ConfigTreeNode) value).getChildCount();
			// this node has child nodes...
			if (children > 0) {
				// An expanded folder gets EXPAND_ICON and a collapsed one COLLAPSE_ICON, whatever
				// the constant names suggest.
				if (expanded) {
					setIcon(ADefines.EXPAND_ICON);
				} else {
					setIcon(ADefines.COLLAPSE_ICON);
				}
			// this node does not have any children...
			} else {
				// Leaf nodes show no icon at all, not the default leaf icon.
				setIcon(null);
			}
		}
		return this;
	}

}
