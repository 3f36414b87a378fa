/*
 * Forwards every action event from the column combo to its ColumnDetailPanel's fillFromSelection,
 * reloading the chosen column's type, length and scale.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColumnTypeListener implements ActionListener {
  private ColumnDetailPanel owner = null;

  ColumnTypeListener(ColumnDetailPanel dialog) {
    owner = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    // fill in data
    owner.fillFromSelection();
  }

}
