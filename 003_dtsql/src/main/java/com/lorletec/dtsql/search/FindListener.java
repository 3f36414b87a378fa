/*
 * Find-button handler that delegates to TableFindReplaceDialog.find, which chooses column-name or
 * cell search from the findOnly flag.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FindListener
  implements ActionListener
{
  private TableFindReplaceDialog owner;

  FindListener(TableFindReplaceDialog o) {
    this.owner = o;
  }

  public final void actionPerformed(ActionEvent ae) {
    this.owner.find();
  }
}
