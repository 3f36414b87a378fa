/*
 * Rebuilds the settings tab's layout each time that tab becomes the selected one in the dialog's
 * tab pane. Changes to any other tab are ignored.
 */
package com.lorletec.dtsql.ui.importer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ExportDialogTabChangeListener implements ChangeListener {
  private ExportDialogPanel owner;

  ExportDialogTabChangeListener(ExportDialogPanel panel) {
    owner = panel;
  }

  public final void stateChanged(ChangeEvent e) {
    if (owner.tabs.getSelectedComponent() == owner.settingsTab) {
      if (owner.settingsTab != null) {
        owner.settingsTab.refreshLayout();
      }
    }
  }
}
