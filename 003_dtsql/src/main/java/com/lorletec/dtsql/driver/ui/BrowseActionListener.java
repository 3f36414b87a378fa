/*
 * Lets the user pick driver jar files, writes them back to the jar field as a semicolon-joined
 * list of canonical paths, then adds them to the class path and fills the version field for the
 * selected connection. The dialog starts at the first path already in the jar field. Saving is
 * enabled at the end because the jar field has changed.
 */
package com.lorletec.dtsql.driver.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.lorletec.dtsql.dialect.DbConnection;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConnectionRegistry;
import com.lorletec.dtsql.util.ClassPathUtil;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Show a dialog that allows the user to select driver jars.
 */
final class BrowseActionListener implements ActionListener {
  private ConnectionEditor owner = null;

  BrowseActionListener(final ConnectionEditor target) {
    this.owner = target;
  }

  /* Show the dialog to pick files and put them in the field. */
  public final void actionPerformed(final ActionEvent ae) {
    // Field 5 holds the jar list. When a ';' follows its first character, only the first entry
    // seeds the dialog, so "a.jar;b.jar" starts at a.jar. An empty field starts at new File("").
    String tmp = owner.fieldInputs[5].getText();
    File pa = new File("");
    if (tmp != null && tmp.trim().length() > 0) {
      tmp = tmp.trim();
      if (tmp.indexOf(";") > 0) {
        String sa[] = tmp.split(";");
        if (sa != null && sa.length > 0) {
          tmp = sa[0];
        }
      }
      if (tmp != null) {
        pa = new File(tmp);
      }
    }
    // A null or empty result returns early, leaving both fields and the save button unchanged.
    File files[] = SqlUtils.chooseFiles(UiStrings.buttonOpen, pa);
    if (files == null || files.length == 0) {
      return;
    }

    StringBuffer newPath = new StringBuffer();
    for (int i = 0; i < files.length; i++) {
      if (files[i] == null) { continue; }
      // The separator goes before each entry after index 0, so two picks A and B give "A;B".
      if (i > 0) {
        newPath.append(";");
      }
      try {
        newPath.append(files[i].getCanonicalPath());
      } catch (Exception e) {}
    }
    owner.fieldInputs[5].setText(newPath.toString());

    // look up the selected connection
    String name = owner.connectionList.getSelectedValue().toString();
    DbConnection conn = ConnectionRegistry.getConnection(name);

    // now attempt to determine the version itself
    ClassPathUtil.addFiles(files);
    // The version is filled only when the selected name is found in the registry. It is computed
    // after the chosen files are added to the class path.
    if (conn != null) {
      owner.fieldInputs[6].setText(ClassPathUtil.getDriverVersion(conn.getDriverName(), conn.getUrl()));
    }
    owner.saveButton.setEnabled(true);
  }
}
