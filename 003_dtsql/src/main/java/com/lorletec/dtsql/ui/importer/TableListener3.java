package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the columns whenever the table selection changes.
 */
final class TableListener3 implements ActionListener {
  private ExportOptionsPanel owner;

  TableListener3(ExportOptionsPanel panel) {
    owner = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    owner.reloadTables();
  }
}
