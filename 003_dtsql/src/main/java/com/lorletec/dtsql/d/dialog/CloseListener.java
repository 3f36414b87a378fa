/*
 * Hides the variable dialog on a button press; hiding rather than disposing keeps the single
 * shared dialog reusable.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener
    implements ActionListener {
  private VariableDialog dialog;

  CloseListener(VariableDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    this.dialog.setVisible(false);
  }
}
