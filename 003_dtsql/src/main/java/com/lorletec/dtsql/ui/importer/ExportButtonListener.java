/*
 * Export button handler that delegates to ExportDialogPanel.export, which checks the SQL tab and
 * then starts the export thread.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportButtonListener implements ActionListener {
  private ExportDialogPanel owner;

  ExportButtonListener(ExportDialogPanel panel) {
    owner = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    owner.export();
  }
}
