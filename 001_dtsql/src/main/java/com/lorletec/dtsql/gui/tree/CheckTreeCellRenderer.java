/*
 * Draws each tree row as a panel with a check box on the left and the wrapped renderer's component
 * in the middle. The check box state is read from the CheckTreeSelectionModel for the row's path
 * and copied onto the STreeNode. For STreeNode values, the wrapped renderer's icon is replaced by
 * a loading animation or by an icon chosen from the node type. One panel and one check box serve
 * every row, so each call clears and rebuilds the panel's children.
 */
package com.lorletec.dtsql.gui.tree;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.util.ADefines;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class CheckTreeCellRenderer extends JPanel implements TreeCellRenderer
{
    private static final long serialVersionUID = -4108591609119362188L;
    /**
     * Holds the checked state, which CheckTreeManager toggles on clicks; the renderer only reads
     * it.
     */
    private CheckTreeSelectionModel selectionModel;
    /**
     * The tree's original renderer; whenever the value is an STreeNode it is cast to
     * DefaultTreeCellRenderer to change its icon, so it must be one.
     */
    private TreeCellRenderer delegate;
    /**
     * A single check box reused for all rows, set fresh on each call.
     */
    private JCheckBox checkBox = new JCheckBox();

    public CheckTreeCellRenderer(TreeCellRenderer delegate, CheckTreeSelectionModel selectionModel)
    {
        this.delegate = delegate;
        this.selectionModel = selectionModel;
        setLayout(new BorderLayout());
        // Both panel and check box are non-opaque so the tree background and the wrapped
        // component's selection colour show through.
        setOpaque(false);
        checkBox.setOpaque(false);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf,
            int row, boolean hasFocus)
    {
        // The wrapped renderer is called first so its label, colours and default icon are set
        // before the icon is overridden below.
        Component renderer = delegate.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // When the row has no path, the check box keeps whatever state the previously painted row
        // left on it.
        TreePath path = tree.getPathForRow(row);
        if (path != null)
        {
            if (selectionModel.isPathSelected(path))
            {
                checkBox.setSelected(true);
            } else
            {
                checkBox.setSelected(false);
            }
        }
        // Without clearing, every paint would add another check box and component to the reused
        // panel.
        removeAll();

        if (value != null && value instanceof STreeNode)
        {
            STreeNode node = (STreeNode) value;
            // Copies the model's checked state onto the node, so the node's flag matches what was
            // last painted.
            node.setSelected(checkBox.isSelected());
            // A node still loading shows the loading icon whatever its type.
            if (node.getInfo() != null && node.getInfo().isLoading())
            {
                ((DefaultTreeCellRenderer) renderer).setIcon(ADefines.LOAD_ICON);
                // Makes the animated icon's frame updates repaint that tree component.
                ADefines.LOAD_ICON.setImageObserver(Manager.getCtree());
            } else
            {
                // pick the icon by node type
                if (node.getNodeType() == STreeNode.NODE_INDEX
                        || node.getNodeType() == STreeNode.NODE_INDEXES
                        || node.getNodeType() == STreeNode.NODE_TABLE_INDEXES)
                {
                    ((DefaultTreeCellRenderer) renderer).setIcon(ADefines.INDEX_ICON);
                } else
                {
                    // Each type test runs only when the ones before it failed; category and member
                    // nodes share an icon.
                    if (node.getNodeType() == STreeNode.NODE_TABLE ||
                            node.getNodeType() == STreeNode.NODE_TABLES)
                    {
                        ((DefaultTreeCellRenderer) renderer).setIcon(ADefines.TABLE_ICON);
                    } else
                    {
                        if (node.getNodeType() == STreeNode.NODE_FUNCTION ||
                                node.getNodeType() == STreeNode.NODE_FUNCTIONS)
                        {
                            ((DefaultTreeCellRenderer) renderer).setIcon(ADefines.FUNCTION_ICON);
                        } else
                        {
                            if (node.getNodeType() == STreeNode.NODE_PROCEDURE ||
                                    node.getNodeType() == STreeNode.NODE_PROCEDURES)
                            {
                                ((DefaultTreeCellRenderer) renderer).setIcon(ADefines.PROCEDURE_ICON);
                            } else
                            {
                                if (node.getNodeType() == STreeNode.NODE_TRIGGER ||
                                        node.getNodeType() == STreeNode.NODE_TRIGGERS ||
                                        node.getNodeType() == STreeNode.NODE_TABLE_TRIGGERS)
                                {
                                    ((DefaultTreeCellRenderer) renderer).setIcon(ADefines.TRIGGER_ICON);
                                } else
                                {
                                    // A node matching none of these types keeps the wrapped
                                    // renderer's default icon.
                                    if (node.getNodeType() == STreeNode.NODE_VIEWS
                                            || node.getNodeType() == STreeNode.NODE_VIEW)
                                    {
                                        ((DefaultTreeCellRenderer) renderer).setIcon(ADefines.VIEW_ICON);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The check box sits on the left edge, which is the click area CheckTreeManager measures
        // with its hotspot width.
        add(checkBox, BorderLayout.WEST);
        add(renderer, BorderLayout.CENTER);
        return this;
    }
}
