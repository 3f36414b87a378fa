/*
 * When the connection combo changes, looks up the tree node registered under the selected name. If
 * that node carries info, it casts the info to Relation and stores its source as the connection in
 * the tab's export settings.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SourceChangeListener implements ActionListener {

    private SqlTab panel = null;

    SourceChangeListener(SqlTab panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        String selection = SqlUtils.selectedText(panel.sourceCombo);
        DbTreeNode node = ConfigReader.findConnectionNode(selection);

        if (node != null && node.getInfo() != null)
            panel.options.setConnection(((Relation)node.getInfo()).getSource());
    }
}
