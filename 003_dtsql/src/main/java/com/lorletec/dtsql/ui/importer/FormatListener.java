/*
 * When a format is chosen, stores it in the settings and replaces the extension of the path in the
 * file field with the one for that type. A path whose last dot is at index 0, or that has no dot,
 * keeps its text.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action for the format combo box.
 */
final class FormatListener implements ActionListener {
  FormatListener(final ExportPanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(final ActionEvent ae) {
    String type = SqlUtils.selectedText(panel.formatBox);
    // A null selection keeps the previous type, but the extension is still recomputed from it.
    if (type != null) {
      panel.settings.setExportType(type);
    }

    String output = panel.fileField.getText().trim();
    if (output.lastIndexOf(".") > 0) {
      // Example: report.csv switched to XML becomes report.xml; any unlisted type, such as SQL,
      // gives .ddl.
      output = output.substring(0, output.lastIndexOf("."));

      if ("CSV".equals(panel.settings.getExportType())) {
        output += ".csv";
      } else if ("HTML".equals(panel.settings.getExportType())) {
        output += ".html";
      } else if ("XML".equals(panel.settings.getExportType())) {
        output += ".xml";
      } else if ("XLS".equals(panel.settings.getExportType())) {
        output += ".xls";
      } else if ("PDF".equals(panel.settings.getExportType())) {
        output += ".pdf";
      } else {
        output += ".ddl";
      }

      panel.fileField.setText(output);
    }
  }

  private ExportPanel panel = null;
}
