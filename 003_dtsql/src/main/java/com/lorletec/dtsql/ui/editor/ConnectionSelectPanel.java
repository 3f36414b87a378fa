/*
 * Shows a connection combo and, when the chosen connection has tables, a table combo, all placed
 * at fixed pixel bounds. refreshConnections rebuilds the connection list from ConfigReader while
 * keeping the prior choice, then calls refreshSelection, which ConnectionSelectListener also runs
 * on every combo action. refreshSelection looks the chosen name up as a tree node, updates the
 * owning toolbar, applies the connection's settings, refills the table combo and retitles the
 * editor's tab. refreshSelection reaches the tab's editor through the toolbar given to
 * setCurrentItem.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.d.toolbar.MainToolBar;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Description: A combo box with a list of available connections</p>
 */

public final class ConnectionSelectPanel extends JPanel {

    private JComboBox connectionCombo = null;
    /**
     * This label and the table combo are positioned in the constructor but added to the panel only
     * by refreshSelection, and only when the connection lists at least one table.
     */
    private JLabel titleLabel = new JLabel(UiStrings.labelDatabase +" : ");
    private JComboBox tableCombo = new JComboBox();
    /**
     * Toolbar of the owning editor; it is null until setCurrentItem, and while null the button
     * update in refreshSelection is skipped.
     */
    private MainToolBar currentItem = null;

    public ConnectionSelectPanel() {
        super();
        // With a null layout every child needs explicit setBounds, so the preferred size must
        // cover the widest child; the table combo ends at x 550 (390 + 160).
        setLayout(null);
        JLabel label = new JLabel(UiStrings.labelConnection +" : ");
        label.setBounds(10,3,100,18);
        connectionCombo = new JComboBox();
        connectionCombo.addActionListener(new ConnectionSelectListener(this));
        add(label);
        connectionCombo.setBounds(90,3,200,18);
        add(connectionCombo);
        titleLabel.setBounds(310,3,100,18);
        tableCombo.setBounds(390,3,160,18);

        this.setPreferredSize(new Dimension(700,25));
    }

    public final void refreshConnections() {
        // Remembers the current choice so it can be restored after the list is rebuilt.
        String selected = SqlUtils.selectedText(connectionCombo);
        if(selected==null && connectionCombo.getComponentCount()>0 && connectionCombo.getComponent(0)!=null) {
            selected = connectionCombo.getComponent(0).toString();
        }
        // Clearing and refilling the combo can fire its action listener, so refreshSelection may
        // also run during the rebuild.
        connectionCombo.removeAllItems();
        Vector connections = ConfigReader.listConnections(true);
        for(int i=0;i<connections.size();i++) {
            connectionCombo.addItem(connections.elementAt(i));
        }
        if(selected!=null) {
            // Reselects by name; if the remembered connection is gone, the non-editable combo
            // keeps whatever it selected while refilling.
            connectionCombo.setSelectedItem(selected);
        }
        connectionCombo.repaint();

        // Skipped for an empty list, so no node lookup happens when no connections are configured.
        if(connectionCombo.getItemCount()>0) {
            refreshSelection();
        }
    }

    /**
     * Stores the toolbar and rebuilds the connection list at once, so the toolbar reflects the
     * current selection.
     */
    public final void setCurrentItem(MainToolBar item) {
        currentItem = item;
        refreshConnections();
    }

    final void refreshSelection() {
        // Resolves the selected name to its tree node; the steps up to the repaint run only when
        // that node carries a Relation with a source.
        DbTreeNode node = ConfigReader.findNode(SqlUtils.selectedText(connectionCombo));
        if(node!=null && node.getInfo()!=null && ((Relation)node.getInfo()).getSource()!=null) {
            if(currentItem!=null) {
                // Button 3 is enabled only when the source has a database and that database's
                // findTable call returns a value.
                currentItem.setButtonEnabled(3, ((Relation)node.getInfo())
                        .getSource().getDatabase()!=null && ((Relation)node.getInfo())
                        .getSource().getDatabase().findTable("")!=null);
            }
            applyConnectionSettings();
            MainActions.applyToolBar(currentItem, ((Relation)node.getInfo()).getSource().getDisplayName());
            // Both are removed first so they disappear when the new connection has no tables; they
            // are re-added only for a non-empty table list.
            this.remove(titleLabel);
            this.remove(tableCombo);
            tableCombo.removeAllItems();
            Vector allTables = null;
            if((allTables = ConfigReader.listTables(node))!=null && allTables.size()>0) {
                for(int i=0; i<allTables.size(); i++) {
                    tableCombo.addItem(allTables.get(i));
                }
                this.add(titleLabel);
                this.add(tableCombo);
            }
            this.repaint();
        }
        // The tab title defaults to the generic editor title and switches to the node's text only
        // when the toolbar's editor has an owner panel.
        String title = UiStrings.titleSqlEditor;
        if(node!=null && node.getInfo().toString()!=null) {
            if(currentItem!=null && currentItem.getEditor().getOwner()!=null) {
                title = node.getInfo().toString();
            }
        }
        int tabIndex = AppContext.getWorkspace().getTabbedPane()
                .indexOfComponent(currentItem.getEditor().getOwner());
        // An index of 0, or -1 when the component is not in the tabbed pane, leaves the title
        // untouched, so the first tab is never retitled.
        if(tabIndex>0) {
            AppContext.getWorkspace().getTabbedPane().setTitleAt(tabIndex, title);
        }
    }

    /**
     * Synchronized on the panel so calls run one at a time; it hands the event bus to the selected
     * source's matches call and saves the source parameter's name as the last selection in
     * preferences.
     */
    public final synchronized void applyConnectionSettings() {
        DbTreeNode node = ConfigReader.findNode(SqlUtils.selectedText(connectionCombo));
        if(node!=null && node.getInfo()!=null && ((Relation)node.getInfo()).getSource()!=null) {
            ((Relation)node.getInfo()).getSource().matches(AppContext.getEventBus());
            if(((Relation)node.getInfo()).getSource()!=null
                    && ((Relation)node.getInfo()).getSource().getParameter()!=null) {
                AppContext.getPreferences().setLastSelection(((Relation)node.getInfo())
                        .getSource().getParameter().getName());
            }
        }
    }

    public final String getSelectedTable() {
        return SqlUtils.selectedText(tableCombo);
    }

    /**
     * Returns null when the selected name has no node or the node has no info object; otherwise
     * the info is cast to Relation.
     */
    public final Relation getSelectedConnection() {
        Relation rel = null;
        DbTreeNode node = ConfigReader.findNode(SqlUtils.selectedText(connectionCombo));
        if(node!=null && node.getInfo()!=null) {
            rel = (Relation)node.getInfo();
        }
        return rel;
    }
}
