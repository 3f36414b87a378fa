/*
 * Swaps the single centre child of this panel between the editor tabs, a node handler's own
 * component, and the shared connection panel. showResult drives this from a tree node. For node
 * types other than 1 and 2, it looks up the database node and lets that node's tab provider fill
 * the tabs. It then reselects the tab last recorded for that node type in FeatureFlags and starts
 * a TabLoader on the tabs.
 */
package com.lorletec.dtsql.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.lorletec.dtsql.app.NodeResolver;
import com.lorletec.dtsql.core.FeatureFlags;
import com.lorletec.dtsql.model.node.DbNode;
import com.lorletec.dtsql.task.TabLoader;
import com.lorletec.dtsql.text.Labels;
import com.lorletec.dtsql.ui.editor.ResultPanel;
import com.lorletec.dtsql.ui.tree.TreeNodeInfo;

// Shows the editor tabs for the selected tree node, or the
// details of a selected connection.
public final class EditorPanel extends JPanel {
    //~ Instance fields --------------------------------------------------------------------------------------------------------

    private EditorTabs editorTabs = new EditorTabs(2);
    private ResultPanel connectionStore = new ResultPanel();
    /**
     * Created once and reused for every connection selection; showConnection refills it each time.
     */
    private DbConnectionPanel connectionPanel = null;

    //~ Constructors -----------------------------------------------------------------------------------------------------------

    public EditorPanel() {
        new ResultsPanel();
        new MessagePanel();
        connectionPanel = new DbConnectionPanel();
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, editorTabs);
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------------

    public final ResultPanel getConnectionStore() {
        return connectionStore;
    }

    // Shows the node's own component, its connection details, or
    // the editor tabs when neither is available or the node is null.
    private void showSelection(DbNode selection) {
        // Clears the old child so only the newly chosen component stays in the centre.
        removeAll();

        if (selection == null) {
            add(BorderLayout.CENTER, editorTabs);
        } else if ((selection.getHandler() != null) && (selection.getHandler().getComponent() != null)) {
            add(BorderLayout.CENTER, selection.getHandler().getComponent());
        } else if (selection.getConnectionInfo() != null) {
            connectionPanel.showConnection(selection.getConnectionInfo());
            add(BorderLayout.CENTER, connectionPanel);
        } else {
            add(BorderLayout.CENTER, editorTabs);
        }

        // updateUI reinstalls the panel's delegate, which in Swing also revalidates, so the new
        // child is laid out before the repaint.
        updateUI();
        repaint();
    }

    // Shows the given tree node. Type 1 nodes are ignored and type 2
    // nodes are shown directly; for other nodes the editor tabs are
    // filled and the previously selected tab is restored.
    public final void showResult(TreeNodeInfo info) {
        if (info == null) {
            return;
        }

        if (info.getType() == 1) {
            return;
        }

        if (info.getType() == 2) {
            showSelection((DbNode) info.getValue());
            return;
        }

        // Puts the editor tabs back in place before they are refilled below.
        showSelection((DbNode) null);

        DbNode selectedNode = null;
        TreeNodeInfo node = null;

        // When no database node is found, selectedNode stays null and the method ends with the
        // tabs shown but not refilled.
        node = NodeResolver.findDatabaseInfo(info);
        if (node != null) {
            selectedNode = (DbNode) node.getValue();
        }

        if ((selectedNode != null) && (selectedNode.getHandler() != null)
                && (selectedNode.getHandler().getTabProvider() != null)) {
            editorTabs.setNode(info);

            // The finally block clears the updating flag even if addTabs throws.
            try {
                editorTabs.setUpdating(true);
                selectedNode.getHandler().getTabProvider().addTabs(editorTabs);
            } finally {
                editorTabs.setUpdating(false);
            }

            String tabTitle = Labels.DEFAULT_TAB_TITLE;
            // The map is keyed by node type; on the first visit the first tab is selected and the
            // default title is recorded, but only if any tabs exist.
            if (FeatureFlags.getSelectedTabs().get(info.getType()) == null) {
                if (editorTabs.getTabCount() > 0) {
                    editorTabs.setSelectedIndex(0);
                    FeatureFlags.getSelectedTabs().put(info.getType(), tabTitle);
                }
            } else if (FeatureFlags.getSelectedTabs().get(info.getType()).equals(tabTitle)) {
                editorTabs.setSelectedIndex(0);
            } else {
                // The search starts at index 1 and the last matching title wins. For example, with
                // a remembered "Data" and titles at 1 "Columns" and 2 "Data", index 2 is selected.
                // If no title matches, the selection is left unchanged.
                try {
                    editorTabs.setUpdating(true);
                    for (int i = 1; i < editorTabs.getTabCount(); i++) {
                        if (FeatureFlags.getSelectedTabs().get(info.getType()).equals(editorTabs.getTitleAt(i))) {
                            editorTabs.setSelectedIndex(i);
                            tabTitle = editorTabs.getTitleAt(i);
                        }
                    }
                } finally {
                    editorTabs.setUpdating(false);
                }
            }

            // A new loader is created on every call and started only after the selection is
            // settled.
            TabLoader worker = new TabLoader(editorTabs);
            worker.start();
        }
    }
}
