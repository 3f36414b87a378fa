/*
 * Applies Position and Length edits from the variable table when the table loses focus, then
 * highlights the resulting span in the editor. It works on the cell remembered from the previous
 * focus loss, falling back to the current selection, and stores the current selection for the next
 * call.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class VariableFocusListener
    extends FocusAdapter {
  private VariableDialog dialog;

  VariableFocusListener(VariableDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public final void focusLost(FocusEvent e) {
    int newRow = this.dialog.table.getTable().getSelectedRow();
    int newCol = this.dialog.table.getTable().getSelectedColumn();

    if (this.dialog.savedRow < 0) {
      this.dialog.savedRow = newRow;
    }
    if (this.dialog.savedColumn < 0) {
      this.dialog.savedColumn = newCol;
    }
    super.focusLost(e);
    try {
      // Only the Position (3) and Length (4) columns change a record; other columns are left alone
      // here.
      if (this.dialog.savedColumn == 3 || this.dialog.savedColumn == 4) {
        QueryRecord item = (QueryRecord) this.dialog.variables.get(this.dialog.savedRow);
        int start;
        int len;
        if (this.dialog.savedColumn == 3) {
          int oldStart = item.getFetchSize();
          // Unparsable input falls back to the old start, which counts as no change.
          start = SqlUtils.parseIntOrDefault(this.dialog.table.getTable().getValueAt(this.dialog.savedRow, this.dialog.savedColumn).toString(), oldStart);

          if (start != oldStart) {
            // A start below 1, or a span that would run past the editor text, reverts the cell.
            // Otherwise the span moves with its length kept, so 10 to 13 edited to 20 becomes 20
            // to 23, and the name is re-read from the editor.
            if (start <= 0
                || start + item.getQueryTimeout() - item.getFetchSize() > this.dialog.document.getEditor().getText().length()) {
              this.dialog.table.getTable().setValueAt(item.getFetchSize(), this.dialog.savedRow, this.dialog.savedColumn);
            }
            else {
              item.setQueryTimeout(item.getQueryTimeout() + start - item.getFetchSize());
              item.setFetchSize(start);
              item.setName(this.dialog.document.getEditor().getText().substring(start, item.getQueryTimeout()));
              this.dialog.table.getTable().setValueAt(item.getName(), this.dialog.savedRow, 2);
            }
          }
        }
        else {
          int oldLen = item.getQueryTimeout() - item.getFetchSize();
          len = SqlUtils.parseIntOrDefault(this.dialog.table.getTable().getValueAt(this.dialog.savedRow, this.dialog.savedColumn).toString(), oldLen);

          // A new length is applied only when it is positive and stays inside the text; it moves
          // the end and renames the record, otherwise the cell is reset to the current length.
          if (item.getFetchSize() + len != item.getQueryTimeout()) {
            if (len <= 0 || item.getFetchSize() + len > this.dialog.document.getEditor().getText().length()) {
              this.dialog.table.getTable().setValueAt(item.getQueryTimeout() - item.getFetchSize(), this.dialog.savedRow, this.dialog.savedColumn);
            }
            else {
              item.setQueryTimeout(item.getFetchSize() + len);
              item.setName(this.dialog.document.getEditor().getText().substring(item.getFetchSize(), item.getQueryTimeout()));
              this.dialog.table.getTable().setValueAt(item.getName(), this.dialog.savedRow, 2);
            }
          }
        }
        this.dialog.document.getEditor().setSelectionStart(item.getFetchSize());
        this.dialog.document.getEditor().setSelectionEnd(item.getQueryTimeout());
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }

    // Recorded even after an error, so the next focus loss starts from the current cell.
    this.dialog.savedRow = newRow;
    this.dialog.savedColumn = newCol;
  }
}
