/*
 * Draws navigator tree rows: the default label is configured first, then the navigator font and an
 * icon chosen from the node's type and state are set. A lowercase text filter set through
 * setMatchText hides rows whose label does not contain it by returning an empty label instead of
 * this renderer. Preferred width is recomputed from the label text so that long names are not
 * clipped.
 */
package com.lorletec.dtsql.gui.tree;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Class of Tree Render.
 */
public class STreeRenderer extends DefaultTreeCellRenderer {
	
	private static final long serialVersionUID = 7826445526504745289L;
	
	
	/**
	 * The filter, already trimmed and lowercased, or null when no filter is active.
	 */
	private String text = null;

	/**
	 * Returned for rows that fail the filter, so the row draws with no text or icon.
	 */
	private JLabel labelNull = new JLabel();
	
	/**
	 * Get the component of Render.
	 */
	public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// Rows with no path, for example an out-of-range row, get only the default rendering.
		if (tree.getPathForRow(row) == null || tree.getPathForRow(row).getPath() == null) return this;
		
		setFont(Preferences.getFontOptions().getNavigatorFont());
		
		if (value != null && value instanceof STreeNode) {
			STreeNode node = (STreeNode) value;
				 
			// The loading state is checked before the type, so any node being loaded shows the
			// loading icon. Making the tree the icon's image observer lets an animated image
			// repaint the tree as frames arrive.
			if (node.getInfo() != null && node.getInfo().isLoading()) {
				setIcon(ADefines.LOAD_ICON);
				ADefines.LOAD_ICON.setImageObserver(Manager.getCtree());
				
			} else if (node.getNodeType() == STreeNode.NODE_CATALOG) {
				setIcon(ADefines.CATALOG_ICON);
				
			/* Column and Primary Key */
			} else if (node.getNodeType() == STreeNode.NODE_TABLE_COLUMNS || node.getNodeType() == STreeNode.NODE_COLUMN || node.getNodeType() == STreeNode.NODE_INDEX_COLUMN) {
				if (node.getInfo() != null && node.getInfo() instanceof ColumnInfo && ((ColumnInfo)node.getInfo()).isPrimaryKey()) {
					setIcon(ADefines.COLUMN_PK_ICON);
				}else {
					setIcon(ADefines.COLUMN_ICON);
				}

			} else if (node.getNodeType() == STreeNode.NODE_CONSTRAINTS || node.getNodeType() == STreeNode.NODE_CONSTRAINT || node.getNodeType() == STreeNode.NODE_TABLE_CONSTRAINTS) {
				setIcon(ADefines.CONSTRAINT_ICON);
				
			} else if (node.getNodeType() == STreeNode.NODE_CONNECTION) {
				// Casts without an instanceof check, so every connection node must carry a
				// ConnectionInfo.
				if (node.getInfo() != null && ((ConnectionInfo)node.getInfo()).isConnected()) {
					setIcon(ADefines.DB_ON_ICON);
				}else {
					setIcon(ADefines.DB_OFF_ICON);
				}
				
			} else if (node.getNodeType() == STreeNode.NODE_CONNECTIONS) {
				setIcon(ADefines.DB_ALL_ICON);
				
				/* Schema */
			} else if (node.getNodeType() == STreeNode.NODE_SCHEMA) {
				setIcon(ADefines.SCHEMA_ICON);

			/* Index */
			} else if (node.getNodeType() == STreeNode.NODE_INDEX || node.getNodeType() == STreeNode.NODE_INDEXES || node.getNodeType() == STreeNode.NODE_TABLE_INDEXES) {
				setIcon(ADefines.INDEX_ICON);

			/* Tables */	
			} else if (node.getNodeType() == STreeNode.NODE_TABLE || node.getNodeType() == STreeNode.NODE_TABLES) {
				setIcon(ADefines.TABLE_ICON);

			/* Functions */
			} else if (node.getNodeType() == STreeNode.NODE_FUNCTION || node.getNodeType() == STreeNode.NODE_FUNCTIONS) {
				setIcon(ADefines.FUNCTION_ICON);

			/* Procedures */
			} else if (node.getNodeType() == STreeNode.NODE_PROCEDURE || node.getNodeType() == STreeNode.NODE_PROCEDURES) {
				setIcon(ADefines.PROCEDURE_ICON);

			/* Triggers */
			} else if (node.getNodeType() == STreeNode.NODE_TRIGGER || node.getNodeType() == STreeNode.NODE_TRIGGERS || node.getNodeType() == STreeNode.NODE_TABLE_TRIGGERS) {
				setIcon(ADefines.TRIGGER_ICON);

			/* Users and Roles */
			} else if (node.getNodeType() == STreeNode.NODE_ROLE ||node.getNodeType() == STreeNode.NODE_ROLES
					|| node.getNodeType() == STreeNode.NODE_USER || node.getNodeType() == STreeNode.NODE_USERS) {
				setIcon(ADefines.USER_ICON);

			/* Views */
			} else if (node.getNodeType() == STreeNode.NODE_VIEWS || node.getNodeType() == STreeNode.NODE_VIEW) {
				setIcon(ADefines.VIEW_ICON);

			/* Tree Leaf */
			} else {
				setIcon(ADefines.LEAF_ICON);
			}
			// Only the node's own label is tested; a hidden parent's children are still rendered
			// and tested on their own.
			if (!matchesFilter(node)) return labelNull;
		}
		return this;
	}
	
	/**
	 * Get if matches entered text.
	 */
	private boolean matchesFilter(STreeNode node) {
		// The stored text is already lowercased, so only the label needs lowercasing. Example:
		// filter "ord" matches "Orders". The node labelled exactly "Connections" always stays
		// visible.
		if (text == null || text.trim().length() == 0) return true;
		if (node.toString().toLowerCase().contains(text) || node.toString().equals("Connections")) return true;
			
		return false;
	}

	/**
	 * Set matchText.
	 */
	public void setMatchText(String text) {
		// A blank or null argument turns filtering off. This only sets the field, so the caller
		// must repaint the tree to apply it.
		if (text == null || text.trim().length() == 0) this.text = null;
		else this.text = text.trim().toLowerCase();
	}


	@Override
	public Dimension getPreferredSize() {
		// Height comes from the default size and only the width is replaced.
		Dimension dim = super.getPreferredSize();
		
		FontMetrics fm = getFontMetrics(getFont());
		char chars[] = getText().toCharArray();
		// Width is the icon-text gap plus 20, plus each character's width, plus one pixel per
		// character. Example: gap 4 and text "abc" with 7-pixel characters gives 4 + 20 + 21 + 3 =
		// 48.
		int w = getIconTextGap()+20;
		for (char ch : chars) w += fm.charWidth(ch);
		w += getText().length();
		dim.width = w;
		
		return dim;
	}


}
