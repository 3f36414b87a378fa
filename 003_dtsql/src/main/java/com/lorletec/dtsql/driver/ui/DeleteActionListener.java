/*
 * Deletes the selected connection through the editor, then reselects the entry at the same list
 * position.
 */
package com.lorletec.dtsql.driver.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delete the selected connection from disk.
 */
final class DeleteActionListener implements ActionListener {
  private ConnectionEditor owner = null;

  DeleteActionListener(final ConnectionEditor target) {
    owner = target;
  }

  public final void actionPerformed(final ActionEvent ae) {
    if (owner.connectionList.getSelectedValue() == null) {
      return;
    }
    int index = owner.connectionList.getSelectedIndex();
    owner.deleteConnection(owner.connectionList.getSelectedValue().toString());
    if (owner.connectionList.getModel() != null) {
      // When the removed entry was last, the index moves to the new last entry. For example, 4 in
      // a list now sized 4 becomes 3.
      if (owner.connectionList.getModel().getSize() <= index) {
        index = owner.connectionList.getModel().getSize() - 1;
      }
      owner.connectionList.setSelectedIndex(index);
    }
  }
}
