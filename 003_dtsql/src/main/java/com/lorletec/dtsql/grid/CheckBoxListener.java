/*
 * Runs the owning field's rules on each check box toggle, passing false so table refresh handlers
 * stay idle.
 */
package com.lorletec.dtsql.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckBoxListener implements ActionListener {

  private FormField field = null;

  CheckBoxListener(FormField field) {
     this.field = field;
  }

  public final void actionPerformed(ActionEvent ae) {
     this.field.applyRules(false);
  }
}
