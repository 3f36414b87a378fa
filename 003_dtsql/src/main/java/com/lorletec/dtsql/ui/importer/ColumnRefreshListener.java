/*
 * Forwards each action from the options panel's columnCombo to refreshColumns, which may prefill
 * the output path and then rebuilds the column check boxes.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColumnRefreshListener implements ActionListener {
  private ExportOptionsPanel owner;

  ColumnRefreshListener(ExportOptionsPanel panel) {
    owner = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    owner.refreshColumns();
  }
}
