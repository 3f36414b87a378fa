/*
 * Duplicates the connection selected in the editor's list by passing its name to the editor's copy
 * routine, and does nothing when no entry is selected.
 */
package com.lorletec.dtsql.driver.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Duplicate the selected connection.
 */
final class CopyActionListener implements ActionListener {
  private ConnectionEditor owner = null;

  CopyActionListener(final ConnectionEditor target) {
    owner = target;
  }

  public final void actionPerformed(final ActionEvent ae) {
    if (owner.connectionList.getSelectedValue() == null) {
      return;
    }
    owner.copyConnection(owner.connectionList.getSelectedValue().toString());
  }
}
