/*
 * Runs one search over the dialog's table when Find is pressed, starting from the table's selected
 * row and column, and shows an info message when the search reports no match.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

final class CellOkListener
  implements ActionListener
{
  private CellFindDialog owner;

  CellOkListener(CellFindDialog o) {
    this.owner = o;
  }

  public final void actionPerformed(ActionEvent ae) {
    // With no table set the press does nothing and shows no message.
    if (this.owner.table != null) {
      int row = this.owner.table.getSelectedRow();
      int col = this.owner.table.getSelectedColumn();
      boolean found = this.owner.table.search(this.owner.textField
        .getText(), row, col, this.owner.matchCase, this.owner.wholeWord);

      if (!found) {
        Dialogs.showInfo(UiStrings.noValueFound);
      }
    }
  }
}
