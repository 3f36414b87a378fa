/*
 * When the Schema-labeled box fires, empties the Table-labeled box and refills it with relations
 * that match the chosen catalog and schema on the settings' session.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Display tables from the selected schema.
 */
final class TableListener implements ActionListener {
  TableListener(final ExportPanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(final ActionEvent ae) {
    String catalog = SqlUtils.selectedText(panel.schemaBox);
    String schema = SqlUtils.selectedText(panel.tableBox);

    // Cleared before the checks below, so the box stays empty when there is no session or no
    // result.
    panel.columnBox.removeAllItems();

    if (panel.settings.getConnection() == null) {
      return;
    }

    Vector tables = MetadataQueries.listRelationsNamed(panel.settings.getConnection(), catalog,
        schema);

    // A null or empty result leaves the box empty.
    if (tables == null || tables.size() <= 0) {
      return;
    }

    for (int i = 0; i < tables.size(); i++) {
      panel.columnBox.addItem(tables.elementAt(i));
    }
  }

  private ExportPanel panel = null;
}
