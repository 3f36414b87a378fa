/*
 * Opens a file chooser seeded with the path typed in the panel's file field, and writes the first
 * chosen file back into that field as an absolute path.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Listener for the browse button.
 */
final class BrowseListener implements ActionListener {
  BrowseListener(final ExportPanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(final ActionEvent ae) {
    // The trimmed field text seeds the chooser, so the last path typed is offered again.
    File previous = new File(panel.fileField.getText().trim());
    File[] files = SqlUtils.chooseFiles(UiStrings.buttonSave, previous, true);

    // A null or empty result leaves the field as it was; only the first file is used.
    if (files != null && files.length > 0) {
      panel.fileField.setText(files[0].getAbsolutePath());
    }
  }

  private ExportPanel panel = null;
}
