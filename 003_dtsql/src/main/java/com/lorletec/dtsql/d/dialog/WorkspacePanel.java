/*
 * The central work area, which swaps its single centre component to match what is selected in the
 * database tree. It starts with the SQL editor tabs. showEntry puts a source's own panel, the tabs
 * or the connection panel in the centre, and records the selected connection. showSelection routes
 * tree nodes by their type. For node types other than 1 and 2, it asks the parent node's source to
 * rebuild the tabs and restores the tab last chosen for that node type from shared properties. It
 * then starts a RunThread on the tabs.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.thread.RunThread;
import com.lorletec.dtsql.ui.editor.ResultPanel;
import com.lorletec.dtsql.tree.DbTreeNode;

/**
 * 控制台区域
 * 
 */
public final class WorkspacePanel extends JPanel {

    /**
     * SQL选项卡
     */
    private EditorTabs     editorTabs = new EditorTabs(2);

    /**
     * 和分页控件绑定的数据模型
     */
    private ResultPanel        model = new ResultPanel();

    /**
     * 连接信息的面板
     */
    private ConnectionPanel connectionPanel;

    /**
     * Only the editor tabs are added at start; the connection panel is kept for showEntry to swap
     * in.
     */
    public WorkspacePanel() {

        // property panel (not used)
        new PropertyPanel();

        // ouput text area (not used)
        new OutputPanel();

        // The connection panel
        connectionPanel = new ConnectionPanel();

        setLayout(new BorderLayout());

        add(
            BorderLayout.CENTER,
            editorTabs);
    }

    /**
     * Returns the same ResultPanel instance for the whole life of this panel.
     */
    public final ResultPanel getModel() {

        return model;
    }

    /**
     * 显示数据条目或者数据库连接
     * 
     * @param entity
     *            数据条目或者连接
     */
    private void showEntry(final Relation entity) {
        // Clearing first guarantees that only one component sits in the centre after the switch.
        removeAll();

        if (entity == null) {

            // Add SQL tabs
            add(BorderLayout.CENTER, editorTabs);
        }
        else {
            // The current connection is recorded whenever there is a target, even when the
            // source's own panel is shown instead of the connection.
            if (entity.getTarget() != null) {

                AppContext.getPreferences().setCurrentConnection(
                                                 entity.getTarget().getId());
            }

            // source in tab?
            if (entity.getSource() != null && entity.getSource().getPanel() != null) {

                // Priority: the source's own panel first, then the tabs when there is no target,
                // and otherwise the connection panel.
                add(
                    BorderLayout.CENTER,
                    entity.getSource().getPanel());
            }
            // no connection: add tabs
            else if (entity.getTarget() == null)
            {
                add(
                    BorderLayout.CENTER,
                    editorTabs);
            }
            // show the connection
            else {
                // The panel is filled before it is added, so it appears with the new values.
                connectionPanel.setConnection(entity.getTarget());

                add(
                    BorderLayout.CENTER,
                    connectionPanel);
            }
        }

        // After removeAll and add, updateUI and repaint make the swapped component visible.
        updateUI();
        repaint();
    }

    /**
     * 显示被选中的树节点, 选中树节点后, 控制台会自动刷新
     * 
     * @param treeNode
     *            树节点
     */
    public final void showSelection(final DbTreeNode treeNode) {

        if (treeNode == null) {
            return;
        }

        // A type-1 node leaves the area unchanged.
        if (treeNode.getType() == 1) {
            return;
        }
        else if (treeNode.getType() == 2) {

            // ////////////////////////
            // Show selected table
            // ////////////////////////
            showEntry((Relation) treeNode.getInfo());

            return;
        }
        else {
            // Any type other than 1 or 2 first resets the centre to the editor tabs and then goes
            // on to rebuild them.
            showEntry((Relation) null);
        }

        // ////////////////////////////
        // Show selected source script
        // ////////////////////////////

        Relation parent = null;

        DbTreeNode parentNode = null;

        // The parent node's info is expected to be a Relation; its source supplies the tab
        // builder.
        if ((parentNode = ConfigReader.findParent(treeNode)) != null) {

            parent = (Relation) parentNode.getInfo();
        }

        // Without a parent, source or tab builder, the tabs stay shown but are not rebuilt and no
        // RunThread starts.
        if (parent == null || parent.getSource() == null
            || parent.getSource().getTabBuilder() == null) {
            return;
        }

        // The tabs learn the selected node before the builder fills them.
        editorTabs.setTreeNode(treeNode);

        try {
            // Change events are suppressed while the tabs are built. The finally clause switches
            // them back on even if buildTabs throws, so the tabs are never left suppressed.
            editorTabs.setSuppressChange(true);

            parent.getSource().getTabBuilder().buildTabs(
                                            editorTabs);
        }
        finally {
            editorTabs.setSuppressChange(false);
        }

        String titleData = UiStrings.titleData;

        // Shared properties remember, per node type, the title of the last chosen tab. On first
        // use tab 0 is selected and titleData is stored, but only if any tabs were built.
        if (AppContext.getSharedProperties().get(treeNode.getType()) == null) {

            if (editorTabs.getTabCount() > 0) {

                editorTabs.setSelectedIndex(0);

                AppContext.getSharedProperties().put(
                                                        treeNode.getType(),
                                                        titleData);
            }
        }
        else if (((String) AppContext.getSharedProperties().get(
                                                                   treeNode.getType()))
                .equals(titleData)) {

            // A stored titleData means the first tab, so index 0 is selected without searching.
            editorTabs.setSelectedIndex(0);
        }
        else {
            try {
                editorTabs.setSuppressChange(true);

                // The search starts at 1 because the titleData case already covers tab 0. There is
                // no break, so if several tabs share the stored title, the last one wins. If none
                // matches, the selection stays as the build left it.
                for (int i = 1; i < editorTabs.getTabCount(); i += 1) {
                    // Select tab which has the wanted title.
                    if (((String) AppContext.getSharedProperties().get(
                                                                          treeNode.getType()))
                            .equals(editorTabs.getTitleAt(i))) {

                        editorTabs.setSelectedIndex(i);

                        editorTabs.getTitleAt(i);
                    }
                }
            }
            finally {
                // Restoring change events here means the RunThread started next runs with them
                // back on.
                editorTabs.setSuppressChange(false);
            }
        }

        // Run it
        new RunThread(editorTabs)
                .start();
    }
}
