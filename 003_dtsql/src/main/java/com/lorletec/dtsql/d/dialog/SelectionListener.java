/*
 * Highlights in the editor the text span of the variable chosen in the dialog's table, using the
 * record's start and end offsets as the selection bounds.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.log.ErrorLog;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener
    implements ListSelectionListener {
  private VariableDialog dialog;

  SelectionListener(VariableDialog dialog) {
    this.dialog = dialog;
  }

  public final void valueChanged(ListSelectionEvent e) {
    try {
      QueryRecord item;
      // When the selection is cleared the row is -1, the Vector lookup throws, and the exception
      // is only logged.
      item = (QueryRecord) this.dialog.variables.get(this.dialog.table.getTable().getSelectedRow());
      this.dialog.document.getEditor().setSelectionStart(item.getFetchSize());
      this.dialog.document.getEditor().setSelectionEnd(item.getQueryTimeout());
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }
}
