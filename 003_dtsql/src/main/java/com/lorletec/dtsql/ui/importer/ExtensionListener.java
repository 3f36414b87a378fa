/*
 * Handles a change of export format. It stores the chosen format in the panel's settings and swaps
 * the extension of the path in fileField to match.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

final class ExtensionListener implements ActionListener {
  private ExportOptionsPanel owner;

  ExtensionListener(ExportOptionsPanel panel) {
    owner = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    String filterText = SqlUtils.selectedText(owner.filterCombo);
    // A null selection keeps the previous export type, so the extension follows whatever type is
    // already stored.
    if (filterText != null) {
      owner.settings.setExportType(filterText);
    }
    String fn = owner.fileField.getText().trim();
    if (fn.lastIndexOf(".") > 0) {
      fn = fn.substring(0, fn.lastIndexOf("."));
      if ("CSV".equals(owner.settings.getExportType())) {
        fn += ".csv";
      } else if ("HTML".equals(owner.settings.getExportType())) {
        fn += ".html";
      } else if ("XML".equals(owner.settings.getExportType())) {
        fn += ".xml";
      } else if ("XLS".equals(owner.settings.getExportType())) {
        fn += ".xls";
      } else if ("PDF".equals(owner.settings.getExportType())) {
        fn += ".pdf";
      } else {
        fn += ".ddl";
      }
      owner.fileField.setText(fn);
    }
  }
}
