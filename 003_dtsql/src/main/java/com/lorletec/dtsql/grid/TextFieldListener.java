/*
 * Runs the owning field's rules when the text field fires its action, normally on Enter, with
 * headerSwitched false.
 */
package com.lorletec.dtsql.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextFieldListener implements ActionListener {

  private FormField field = null;

  TextFieldListener(FormField field) {
     this.field = field;
  }

  public final void actionPerformed(ActionEvent ae) {
     this.field.applyRules(false);
  }
}
