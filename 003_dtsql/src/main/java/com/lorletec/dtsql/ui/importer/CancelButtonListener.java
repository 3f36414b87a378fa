/*
 * Cancel button handler for the export dialog: it only hides the owning ExportDialogPanel, leaving
 * its settings and tabs as they were.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
  private ExportDialogPanel owner;

  CancelButtonListener(ExportDialogPanel panel) {
    owner = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    owner.setVisible(false);
  }
}
