/*
 * Lets the user pick a source file, starting from the last remembered file. A cancelled dialog
 * returns null and changes nothing; otherwise the choice is remembered, and its canonical path
 * goes into the panel's file field, or its absolute path if canonicalisation throws.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.metadata.RecentFiles;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ImportFileBrowseListener implements ActionListener {
    private ImportPanel panel;

    ImportFileBrowseListener(ImportPanel importPanel) {
        this.panel = importPanel;
    }

    public final void actionPerformed(ActionEvent event) {
        File file;
        if ((file = SqlUtils.chooseOpenFile(RecentFiles.getLastFile())) != null) {
            RecentFiles.setLastFile(file.getAbsolutePath());
            try {
                this.panel.fileField.setText(file.getCanonicalPath());
            } catch (Exception ex) {
                this.panel.fileField.setText(file.getAbsolutePath());
            }
        }

    }
}
