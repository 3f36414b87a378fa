/*
 * When a connection is picked, looks up its tree node and takes the session from the node's
 * Relation info. It then refills the catalog box from that node, stores the session in the
 * settings and refreshes the schema list. If no node, info or session is found, the panel is left
 * unchanged.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Action for the connection combo box.
 */
final class ConnectionListener implements ActionListener {
  ConnectionListener(final ExportPanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(final ActionEvent ae) {
    String connectionName = SqlUtils.selectedText(panel.connectionBox);
    DbTreeNode connectionNode = ConfigReader.findConnectionNode(connectionName);
    DatabaseSession connection = null;

    if (connectionNode != null && connectionNode.getInfo() != null) {
      connection = ((Relation) connectionNode.getInfo()).getSource();
    }

    if (connection != null) {
      // The node is looked up a second time by name to list its catalogs.
      Vector catalogs = ConfigReader.listCatalogs(ConfigReader.findConnectionNode(connectionName));

      // Clearing and refilling the catalog box can run SchemaListener while the settings still
      // hold the previous session. The explicit refresh below repeats the work with the new
      // session.
      panel.schemaBox.removeAllItems();

      for (int i = 0; i < catalogs.size(); i++) {
        panel.schemaBox.addItem(catalogs.elementAt(i));
      }

      // An empty catalog list disables the box.
      panel.schemaBox.setEnabled(catalogs.size() > 0);
      panel.settings.setConnection(connection);
      panel.refreshTables();
    }
  }

  private ExportPanel panel = null;
}
