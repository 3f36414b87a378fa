/*
 * Shows the owning index panel's index editor frame when its Add button is pressed.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddIndexListener implements ActionListener {
   private IndexPanel owner;

   AddIndexListener(IndexPanel owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      IndexPanel panel = this.owner;
      this.owner.indexDialog.setVisible(true);
   }
}
