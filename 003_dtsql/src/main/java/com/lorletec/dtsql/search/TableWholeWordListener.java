/*
 * Copies the whole-word checkbox state into TableFindReplaceDialog.wholeWord, which affects both
 * cell search and column-name matching on the next action.
 */
package com.lorletec.dtsql.search;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TableWholeWordListener
  implements ChangeListener
{
  private TableFindReplaceDialog owner;

  TableWholeWordListener(TableFindReplaceDialog o) {
    this.owner = o;
  }

  public final void stateChanged(ChangeEvent e) {
    JCheckBox check = (JCheckBox)e.getSource();
    this.owner.wholeWord = check.isSelected();
  }
}
