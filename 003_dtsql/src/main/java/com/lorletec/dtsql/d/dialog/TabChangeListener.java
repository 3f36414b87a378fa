/*
 * Refreshes the Review tab whenever it becomes the selected tab. It rebuilds the dialog's SQL with
 * the current variable values and joins the statements with a semicolon and newline, the same text
 * the Review button produces.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.log.ErrorLog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener
    implements ChangeListener {
  private VariableDialog dialog;

  TabChangeListener(VariableDialog dialog) {
    this.dialog = dialog;
  }

  public final void stateChanged(ChangeEvent event) {
    boolean processing = false;

    if (!processing && this.dialog.tabs.getSelectedComponent() == this.dialog.review) {

      this.dialog.updating = false;

      try {
        StringBuffer display = new StringBuffer();

        try {
          // A failure here is logged, and the review shows whatever text was joined before it.
          String[] statements = this.dialog.buildSql();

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

        // Reselecting the tab that is already selected leaves the selection index unchanged, so
        // this call does not fire the listener again.
        this.dialog.tabs.setSelectedComponent(this.dialog.review);

        this.dialog.review.setSql(display.toString());
      }
      finally {
        this.dialog.updating = false;
      }
    }
  }
}
