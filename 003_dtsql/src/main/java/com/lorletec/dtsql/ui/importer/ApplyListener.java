/*
 * Copies the panel's current choices into its settings, then tells the panel's listener that
 * settings were applied.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for apply.
 */
final class ApplyListener implements ActionListener {
  ApplyListener(final ExportPanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(final ActionEvent ae) {
    panel.applyToSettings();

    // The listener is optional; without one only the settings change.
    if (panel.listener != null) {
      panel.listener.settingsApplied();
    }
  }

  private ExportPanel panel = null;
}
