/*
 * Handles a choice in schemaCombo. It looks up the tree node with that name, takes the
 * DatabaseSession from the node's Relation info and, if one exists, fills tableCombo with the
 * node's table names. It then stores the session in the panel's settings and reloads the column
 * combo through reloadTables.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

final class ExportSchemaListener implements ActionListener {
  private ExportOptionsPanel owner;

  ExportSchemaListener(ExportOptionsPanel panel) {
    owner = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    String schSel = SqlUtils.selectedText(owner.schemaCombo);
    DbTreeNode node = ConfigReader.findNode(schSel);
    DatabaseSession connection = null;

    if (node != null && node.getInfo() != null) {
      connection = ((Relation) node.getInfo()).getSource();
    }
    // Without a node, info or source, the method returns early and the table combo and settings
    // keep their old values.
    if (connection == null) {
      return;
    }
    Vector vec = ConfigReader.getTableNames(ConfigReader.findNode(schSel));
    owner.tableCombo.removeAllItems();
    for (int i = 0; i < vec.size(); i++) {
      owner.tableCombo.addItem(vec.elementAt(i));
    }
    // An empty table list disables tableCombo instead of leaving it empty but active.
    owner.tableCombo.setEnabled(vec.size() > 0);
    // owner.settings must already be set by loadSettings; the session is stored before
    // reloadTables, which depends on it.
    owner.settings.setConnection(connection);
    owner.reloadTables();
  }
}
