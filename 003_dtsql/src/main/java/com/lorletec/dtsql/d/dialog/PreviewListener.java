/*
 * Builds the substituted SQL from the variable dialog and joins the statements with a semicolon
 * and newline. It then shows the text on the Review tab, selecting that tab before setting the
 * text.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.log.ErrorLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewListener
    implements ActionListener {
  private VariableDialog dialog;

  PreviewListener(VariableDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent event) {
    this.dialog.updating = false;
    try {
      StringBuffer display = new StringBuffer();
      try {
        String[] statements = this.dialog.buildSql();

        // A null or empty result, including one returned after a logged failure, leaves the review
        // text empty.
        if (statements != null && statements.length > 0) {
          for (String statement : statements) {
            if (display.length() > 0) {
              display.append(";\n");
            }

            display.append(statement);
          }
        }
      } catch (Exception e) {
        ErrorLog.log(e);
      }

      this.dialog.tabs.setSelectedComponent(this.dialog.review);

      this.dialog.review.setSql(display.toString());
    }
    finally {
      this.dialog.updating = false;
    }
  }
}
