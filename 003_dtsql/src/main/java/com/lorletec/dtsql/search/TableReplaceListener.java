/*
 * Replace handler: replaces the first occurrence in the matched cell, then searches on, showing a
 * message if nothing further is found.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableReplaceListener
  implements ActionListener
{
  private TableFindReplaceDialog owner;

  TableReplaceListener(TableFindReplaceDialog o) {
    this.owner = o;
  }

  public final void actionPerformed(ActionEvent ae) {
    this.owner.replace(false, true);
  }
}
