/*
 * Close-button handler for TableFindReplaceDialog that just hides it; both text fields are reset
 * by the dialog's setVisible on the next showing.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener
  implements ActionListener
{
  private TableFindReplaceDialog owner;

  CloseDialogListener(TableFindReplaceDialog o) {
    this.owner = o;
  }

  public final void actionPerformed(ActionEvent ae) {
    this.owner.setVisible(false);
  }
}
