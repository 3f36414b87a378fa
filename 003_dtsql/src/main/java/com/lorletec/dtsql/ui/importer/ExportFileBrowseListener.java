/*
 * Browse button handler for the output path. It opens SqlUtils.chooseFiles at the path currently
 * typed and writes back the absolute path of the first file chosen.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

final class ExportFileBrowseListener implements ActionListener {
  private ExportOptionsPanel owner;

  ExportFileBrowseListener(ExportOptionsPanel panel) {
    owner = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    File f = new File(owner.fileField.getText().trim());
    File[] files;

    // A null or empty result leaves the typed path unchanged. When several files come back, only
    // the first is used.
    if ((files = SqlUtils.chooseFiles(UiStrings.browseText, f, true)) != null && files.length > 0) {
      owner.fileField.setText(files[0].getAbsolutePath());
    }
  }
}
