/*
 * Paints each tree row as a check box placed left of whatever component the wrapped renderer
 * returns, ticking the box when the shared CheckTreeSelectionModel holds that row's path. For
 * DbTreeNode values it copies the tick into the node's marked flag and replaces the wrapped
 * renderer's icon according to the node's type code. Because of that icon swap, the wrapped
 * renderer must return a DefaultTreeCellRenderer. One panel and one check box are reused for every
 * row that is painted.
 */
package com.lorletec.dtsql.tree;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.util.Resources;

public final class CheckTreeCellRenderer extends JPanel implements TreeCellRenderer {
    /**
     * Read only, to decide the tick; the caller changes it elsewhere, and this renderer reflects
     * that on the next paint.
     */
    private CheckTreeSelectionModel selectionModel;
    /**
     * Produces the label part of each row, which becomes the CENTER child of this panel.
     */
    private TreeCellRenderer delegate;
    /**
     * A single box shared by all rows, so its state must be set again on every call.
     */
    private JCheckBox checkBox = new JCheckBox();

    /**
     * Constructor CheckTreeCellRenderer.
     * 
     * @param delegate TreeCellRenderer
     * @param selectionModel CheckTreeSelectionModel
     */
    public CheckTreeCellRenderer(TreeCellRenderer delegate, CheckTreeSelectionModel selectionModel) {
        this.delegate = delegate;
        this.selectionModel = selectionModel;
        // Check box goes WEST and the label CENTER, so the box always sits left of the text.
        setLayout(new BorderLayout());
        // Both this panel and the box are transparent, so the tree's own background and selection
        // colours show through.
        setOpaque(false);
        checkBox.setOpaque(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
        boolean leaf, int row, boolean hasFocus) {
        // The wrapped renderer is called first, so its text and colours are already set before the
        // icon is overridden below.
        Component result = delegate.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        TreePath path = tree.getPathForRow(row);
        // When the row has no path, the box keeps the state left by the previous row painted.
        if (path != null) {
            if (selectionModel.isPathSelected(path)) {
                checkBox.setSelected(true);
            } else {
                checkBox.setSelected(false);
            }
        }
        // Clears the children added on the previous call, since the same panel serves every row.
        removeAll();
        if (value != null && value instanceof DbTreeNode) {
            DbTreeNode node = (DbTreeNode) value;
            // The node's marked flag is refreshed from the selection model each time the row is
            // painted.
            node.setMarked(checkBox.isSelected());
            // A modified object gets the modified icon ahead of any type-based icon; types not
            // listed keep the wrapped renderer's icon.
            if (node.getInfo() != null && node.getInfo().isModified()) {
                ((DefaultTreeCellRenderer) result).setIcon(Resources.modifiedIcon);
                // Lets the config store act as observer of the modified icon's image, so that
                // component is repainted as the image updates.
                Resources.modifiedIcon.setImageObserver(AppContext.getConfigStore());
            } else if (node.getType() == 801 || node.getType() == 8
                || node.getType() == 60102) {
                ((DefaultTreeCellRenderer) result).setIcon(Resources.indexesIcon);
            } else if (node.getType() == 501 || node.getType() == 5) {
                ((DefaultTreeCellRenderer) result).setIcon(Resources.tablesIcon);
            } else if (node.getType() == 1101 || node.getType() == 11) {
                ((DefaultTreeCellRenderer) result).setIcon(Resources.functionsIcon);
            } else if (node.getType() == 1001 || node.getType() == 10) {
                ((DefaultTreeCellRenderer) result).setIcon(Resources.proceduresIcon);
            } else if (node.getType() == 901 || node.getType() == 9
                || node.getType() == 60103) {
                ((DefaultTreeCellRenderer) result).setIcon(Resources.triggersIcon);
            } else if (node.getType() == 62 || node.getType() == 602) {
                ((DefaultTreeCellRenderer) result).setIcon(Resources.viewsIcon);
            }
        }
        this.add(checkBox, BorderLayout.WEST);
        this.add(result, BorderLayout.CENTER);
        // Returns the panel itself, not the wrapped component, so the tree lays out box and label
        // together.
        return this;
    }
}
