/*
 * Runs the current document's statements with the user's variable values substituted. The rebuilt
 * SQL is stored back into the document, and a newly started ExecuteThread runs it.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.thread.ExecuteThread;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunListener
    implements ActionListener {
  private VariableDialog dialog;

  RunListener(VariableDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    try {
      this.dialog.document.setValues(this.dialog.buildSql());

      ExecuteThread thread = new ExecuteThread(this.dialog.document);
      thread.start();
    } catch (Exception error) {
      ErrorLog.log(error);
      // The error goes to the output panel only when the editor, its owner and the output are all
      // reachable; otherwise it is only logged.
      if (this.dialog.document.getEditor() != null && this.dialog.document.getEditor().getOwner() != null
          && this.dialog.document.getEditor().getOwner().getOutput() != null) {
        this.dialog.document.getEditor().getOwner().getOutput().getOutputPanel()
            .setText(SqlUtils.logWithTime(new StringBuilder("Error processing variable promption : ").append(error.toString()).toString()));
        this.dialog.document.getEditor().getOwner().getOutput().getOutputPanel().select();
      }
    }
    // Reached after both a started run and a logged failure, so the dialog closes either way.
    this.dialog.setVisible(false);
  }
}
