/*
 * Opens the owning constraints panel's dialog when the Add button it is attached to is pressed.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddConstraintListener implements ActionListener {
   private ConstraintsPanel owner;

   AddConstraintListener(ConstraintsPanel owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      ConstraintsPanel panel = this.owner;
      this.owner.constraintDialog.setVisible(true);
   }
}
