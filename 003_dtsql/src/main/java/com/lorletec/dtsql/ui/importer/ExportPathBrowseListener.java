/*
 * Opens a file chooser that starts from the tab's path field and copies the first chosen file's
 * absolute path back into that field; a null or empty result leaves the text as typed.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ExportPathBrowseListener implements ActionListener {
    private SqlTab panel = null;

    ExportPathBrowseListener(SqlTab panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {

        String exportPath = panel.pathField.getText().trim();
        File currentFile = new File(exportPath);

        File[] fileList = SqlUtils.chooseFiles(UiStrings.buttonOpen, currentFile, true);

        if (fileList != null && fileList.length > 0)
            panel.pathField.setText(fileList[0].getAbsolutePath());

    }
}
