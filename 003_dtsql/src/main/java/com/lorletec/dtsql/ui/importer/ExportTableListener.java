/*
 * Forwards each tableCombo selection to reloadTables, which refills the column combo from
 * ConfigReader metadata.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportTableListener implements ActionListener {
  private ExportOptionsPanel owner;

  ExportTableListener(ExportOptionsPanel panel) {
    owner = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    owner.reloadTables();
  }
}
