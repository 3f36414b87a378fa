/*
 * When the format combo changes, stores the selected format in the tab's export settings and swaps
 * the extension of the path already typed so it matches that format.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FormatChangeListener implements ActionListener {

    private SqlTab panel = null;

    FormatChangeListener(SqlTab panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        String selection = SqlUtils.selectedText(panel.formatCombo);

        if (selection != null)
            panel.options.setExportType(selection);

        String existingPath = panel.pathField.getText().trim();

        // Only a path with a dot after its first character is rewritten; text without one is left
        // untouched. For example "out/result.csv" becomes "out/result.xml" when XML is chosen.
        if (existingPath.lastIndexOf(".") > 0) {
            existingPath = existingPath.substring(0, existingPath.lastIndexOf("."));

            // Any type other than the five named here, including a null type, falls back to
            // ".ddl".
            if ("CSV".equals(panel.options.getExportType()))
                existingPath = existingPath + ".csv";
            else
            if ("HTML".equals(panel.options.getExportType()))
                existingPath = existingPath + ".html";
            else
            if ("XML".equals(panel.options.getExportType()))
                existingPath = existingPath + ".xml";
            else
            if ("XLS".equals(panel.options.getExportType()))
                existingPath = existingPath + ".xls";
            else
            if ("PDF".equals(panel.options.getExportType()))
                existingPath = existingPath + ".pdf";
            else
            existingPath = existingPath + ".ddl";

            panel.pathField.setText(existingPath);
        }
    }
}
