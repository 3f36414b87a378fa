/*
 * Opens a file chooser seeded with the export dialog's current path. When the user picks at least
 * one file, it writes the first file's absolute path back into that dialog's output field; a null
 * or empty result leaves the typed text unchanged.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ExportDialogBrowseListener implements ActionListener {

    private SelectionDialog dialog = null;

    ExportDialogBrowseListener(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {

        File currentPath = new File(dialog.outputPathField.getText().trim());
        File[] fileList = SqlUtils.chooseFiles(UiStrings.buttonOpen, currentPath, true);

        if ((fileList != null) && (fileList.length > 0))
            dialog.outputPathField.setText(fileList[0].getAbsolutePath());
    }
}
