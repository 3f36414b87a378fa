/*
 * Checks every column check box on the options panel. When no check boxes have been built yet,
 * columnChecks is null and the click does nothing.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllColumnsListener implements ActionListener {
  private ExportOptionsPanel owner;

  SelectAllColumnsListener(ExportOptionsPanel panel) {
    owner = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    if (owner.columnChecks != null) {
      for (int i = 0; i < owner.columnChecks.length; i++) {
        owner.columnChecks[i].setSelected(true);
      }
    }
  }
}
