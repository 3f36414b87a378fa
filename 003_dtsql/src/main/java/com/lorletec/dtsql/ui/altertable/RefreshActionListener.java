/*
 * Forwards every action event to AlterScriptDialog.refreshDialog with the dialog given at
 * construction, ignoring the event itself.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

  private AlterScriptDialog owner;

  RefreshActionListener(AlterScriptDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e) {
    AlterScriptDialog.refreshDialog(owner);
  }
}
