/*
 * Refills the panel's Schema-labeled box for the chosen catalog whenever the catalog box fires an
 * action event.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for schema.
 */
final class SchemaListener implements ActionListener {
  SchemaListener(final ExportPanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(final ActionEvent ae) {
    panel.refreshTables();
  }

  private ExportPanel panel = null;
}
