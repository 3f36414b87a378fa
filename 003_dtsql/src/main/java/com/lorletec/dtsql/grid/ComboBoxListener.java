/*
 * Runs the field's rules only when the combo's selected text differs from the last one handled,
 * passing true so table refresh can run, then records that text; null and repeated selections do
 * nothing.
 */
package com.lorletec.dtsql.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ComboBoxListener implements ActionListener {

  private FormField field = null;

  ComboBoxListener(FormField field) {
     this.field = field;
  }

  public final void actionPerformed(ActionEvent ae) {

     Object currentValue = ((JComboBox)field.component).getSelectedItem();
     
     if (currentValue == null) {
        return;
     }

     if (!currentValue.toString().equals(field.lastSelection)) {
        field.applyRules(currentValue != null && !currentValue.toString().equals(field.lastSelection));
        field.lastSelection = currentValue == null ? null : currentValue.toString();
     }
  }
}
