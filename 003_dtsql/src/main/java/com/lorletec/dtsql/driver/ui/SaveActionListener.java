/*
 * Copies the editor's fields into the selected connection, hands it to the registry together with
 * its old name and persists all connections. It then renames the tree node's display object to
 * match and reselects the entry. A missing tree node reports an error and saves nothing.
 */
package com.lorletec.dtsql.driver.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.dialect.DbConnection;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.ConnectionRegistry;
import com.lorletec.dtsql.metadata.SortFilterStore;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;

/**
 * Write changes to the connection to disk.
 */
final class SaveActionListener implements ActionListener {
  private ConnectionEditor owner = null;

  SaveActionListener(final ConnectionEditor target) {
    owner = target;
  }

  public final void actionPerformed(final ActionEvent ae) {
    if (owner.connectionList.getSelectedValue() == null) {
      return;
    }

    String name =   owner.connectionList.getSelectedValue().toString();
    DbTreeNode node = ConfigReader.findNode(name);
    if (node == null) {
      // not sure what happened, must have been an error
      Dialogs.showError(MessageFormatter.format(UiStrings.connectionFound, name));
      return;
    }

    DbConnection conn = ConnectionRegistry.getConnection(name);
    if (conn != null) {
      // A rename is refused when another connection already uses the new name. Keeping the same
      // name always passes this check.
      String newName = owner.getFieldText(0);
      if (!name.equals(newName)
        && ConnectionRegistry.getConnection(newName) != null) {
        Dialogs.warn(MessageFormatter.format(UiStrings.renameConnectionExists, newName));
        return;
      }

      // Only fields 0 to 5 and the swatch color are stored. The version in field 6 is not.
      conn.setName(owner.getFieldText(0));
      conn.setUser(owner.getFieldText(1));
      conn.setPassword(owner.getFieldText(2));
      conn.setUrl(owner.getFieldText(3));
      conn.setDriverName(owner.getFieldText(4));
      conn.setJarFiles(owner.getFieldText(5));
      conn.setColor(owner.colorSwatch.getBackground());

      ConnectionRegistry.putConnection(name, conn);
      ConnectionRegistry.saveConnections();

      // nothing left to save until the next change
      owner.saveButton.setEnabled(false);
      // Reloading clears every input and replaces the list data, so the selection is restored at
      // the end.
      owner.reloadConnections();

      // then update the display model object
      DbObject info = node.getInfo();
      // A node without a display object gets a new Relation so the name can be set on it.
      if (info == null) {
        info = new Relation();
        node.setInfo(info);
      }
      info.setName(conn.getName());
      AppContext.getConfigStore().repaint();
      SortFilterStore.renameConnection(conn.getName(), name);

      // maintain selection so users knows
      owner.connectionList.setSelectedValue(conn.getName(), true);
    }
  }
}
