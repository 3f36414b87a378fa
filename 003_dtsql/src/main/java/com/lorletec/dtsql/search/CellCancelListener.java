/*
 * Close-button handler for CellFindDialog that only hides it; the search text is cleared when the
 * dialog is next shown.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CellCancelListener
  implements ActionListener
{
  private CellFindDialog owner;

  CellCancelListener(CellFindDialog o) {
    this.owner = o;
  }

  public final void actionPerformed(ActionEvent ae) {
    this.owner.setVisible(false);
  }
}
