/*
 * Replace All handler: repeats find and replace until no new matching cell turns up, then reports
 * the count.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableReplaceAllListener
  implements ActionListener
{
  private TableFindReplaceDialog owner;

  TableReplaceAllListener(TableFindReplaceDialog o) {
    this.owner = o;
  }

  public final void actionPerformed(ActionEvent ae) {
    this.owner.replace(true, true);
  }
}
